/*
 * Binds the QR image, the toggle layout and the toggle's label into the activity, and connects the
 * toggle's click to replaceQrCode through a debouncing listener. The toggle view is also kept in
 * its own field, so that unbind can remove the click listener after clearing the activity's fields
 * and before calling the base class's unbind.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class MeQRCodeActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private MeQRCodeActivity target;

    private View replaceQrCodeView;

    @UiThread
    public MeQRCodeActivity_ViewBinding(MeQRCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeQRCodeActivity_ViewBinding(MeQRCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qrCodeImageView, "field 'qrCodeImageView'", ImageView.class);
        // One lookup serves both the field and the click method. castView then checks that the
        // view is a LinearLayout before the field is assigned.
        view = Utils.findRequiredView(source, R.id.replaceQrCode, "field 'replaceQrCode' and method 'replaceQrCode'");
        target.replaceQrCode = Utils.castView(view, R.id.replaceQrCode, "field 'replaceQrCode'", LinearLayout.class);
        this.replaceQrCodeView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so quick double taps do not call replaceQrCode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.replaceQrCode();
            }
        });
        target.replaceQrCodeTextView = Utils.findRequiredViewAsType(source, R.id.replaceQrCodeText, "field 'replaceQrCodeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MeQRCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.qrCodeImageView = null;
            target.replaceQrCode = null;
            target.replaceQrCodeTextView = null;

            // Removing the listener drops the anonymous class's reference to the activity.
            this.replaceQrCodeView.setOnClickListener(null);
            this.replaceQrCodeView = null;
        }

        super.unbind();
    }
}
