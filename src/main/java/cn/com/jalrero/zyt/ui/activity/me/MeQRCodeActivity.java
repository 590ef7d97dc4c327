/*
 * Shows a QR code for the user in the PmInfo, with the user's image drawn as the logo in the
 * middle, and lets the user switch between two code contents. buildQRCodeIntent puts the PmInfo in
 * the parcelable extra "pmInfo". afterViews reads it back and generates the code for the plain id.
 * The toggle switches between the id and "zyt" plus the id, and updates its own label and the
 * screen title. genQRCode loads the image as a bitmap through Glide and draws the code once the
 * load ends. The toggle stays disabled from the click until a load callback enables it again.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.WfcBaseActivity;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.king.zxing.util.CodeUtils;

public class MeQRCodeActivity extends WfcBaseActivity {

    private PmInfo pmInfo;
    /**
     * The text encoded in the code: the id as a string, or the id with a "zyt" prefix. The Glide
     * callbacks read it when the image arrives, so the latest value set is the one drawn.
     */
    private String qrCodeValue;

    @BindView(R.id.qrCodeImageView)
    ImageView qrCodeImageView;
    @BindView(R.id.replaceQrCode)
    LinearLayout replaceQrCode;
    @BindView(R.id.replaceQrCodeText)
    TextView replaceQrCodeTextView;

    public static Intent buildQRCodeIntent(Context context, PmInfo pmInfo) {
        Intent intent = new Intent(context, MeQRCodeActivity.class);
        intent.putExtra("pmInfo", pmInfo);
        return intent;
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_me_qrcode;
    }

    @Override
    protected void afterViews() {
        this.pmInfo = getIntent().getParcelableExtra("pmInfo");

        setTitle(R.string.myQrCpde);
        // With no PmInfo, no code is generated and the view keeps its layout default.
        if(pmInfo != null) {
            this.qrCodeValue = "" + this.pmInfo.getId();
            genQRCode(this.pmInfo.getImg());
        }
    }

    @OnClick({R.id.replaceQrCode})
    void replaceQrCode () {
        // Disabled so that no second toggle starts while an image load is still running.
        // genQRCode's callbacks enable it again.
        this.replaceQrCode.setEnabled(false);

        String text = this.replaceQrCodeTextView.getText().toString();

        if(this.pmInfo == null) {
            return;
        }

        // The label currently shown decides the direction. If it shows the toMyZytQrCpde text, the
        // code switches to the prefixed form, so id 42 becomes "zyt42". Otherwise it switches back
        // to "42", and the label and title are swapped to match.
        if (getResources().getString(R.string.toMyZytQrCpde).equals(text)) {
            this.qrCodeValue = "zyt" + this.pmInfo.getId();
            genQRCode(this.pmInfo.getImg());
            this.replaceQrCodeTextView.setText(R.string.toMyQrCpde);
            setTitle(R.string.myZyt);
        } else {
            this.qrCodeValue = "" + this.pmInfo.getId();
            genQRCode(this.pmInfo.getImg());
            this.replaceQrCodeTextView.setText(R.string.toMyZytQrCpde);
            setTitle(R.string.myQrCpde);
        }
    }

    /**
     * A null image path becomes an empty string, and backslashes become forward slashes. The
     * avatar_def mipmap is shown as a placeholder while the load is running.
     */
    private void genQRCode(String img) {
        GlideApp.with(this)
                .asBitmap()
                .load(ObjectUtil.defaultIfNull(img,"").replace("\\", "/"))
                .placeholder(R.mipmap.avatar_def)
                .into(new CustomViewTarget<ImageView, Bitmap>(this.qrCodeImageView) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        // After a failed load, a code is drawn only when the drawable passed in is
                        // a BitmapDrawable, with its bitmap used as the logo. Otherwise the image
                        // view is left as it is. The toggle is enabled again in both cases.
                        if (errorDrawable instanceof BitmapDrawable) {
                            Bitmap logoBitmap = ((BitmapDrawable) errorDrawable).getBitmap();
                            Bitmap qrCodeBitmap = CodeUtils.createQRCode(qrCodeValue, 400, logoBitmap);
                            qrCodeImageView.setImageBitmap(qrCodeBitmap);
                        }

                        replaceQrCode.setEnabled(true);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        // The loaded bitmap becomes the logo of a 400-pixel code for the current
                        // qrCodeValue.
                        Bitmap qrCodeBitmap = CodeUtils.createQRCode(qrCodeValue, 400, resource);
                        qrCodeImageView.setImageBitmap(qrCodeBitmap);

                        replaceQrCode.setEnabled(true);
                    }

                    // Left empty, so the drawn code stays on screen when Glide clears the request.
                    @Override
                    protected void onResourceCleared(Drawable placeholder) {

                    }
                });
    }
}
