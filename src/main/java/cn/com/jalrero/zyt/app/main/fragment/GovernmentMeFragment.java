/*
 * Shows the signed-in member's profile page: portrait, name, job title and organisation, with
 * buttons that open a large portrait, a QR code and the settings screen. onCreateView binds the
 * views and calls init, which sets the banner colour, hides the points row and starts getPmInfo.
 * Swiping down reruns the same load. Loaded records are kept in pmInfo and orgInfo, and the member
 * is also published to UiContext.pmInfo. The click handlers read pmInfo, so they act on whatever
 * the last load returned. Every options-menu item is hidden while this page is showing.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.model.pm.PmViewModel;
import cn.com.jalrero.zyt.app.setting.SettingActivity;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.activity.me.MeQRCodeActivity;
import cn.com.jalrero.zyt.ui.activity.pm.LargePortraitActivity;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class GovernmentMeFragment extends Fragment {

    private UserInfo userInfo;
    /**
     * Stays null until the first successful load; showLargePortrait checks this before opening
     * anything.
     */
    private PmInfo pmInfo;
    private OrgInfo orgInfo;
    private UserViewModel userViewModel;
    private PmViewModel pmViewModel;

    @BindView(R.id.banner)
    LinearLayout meBanner;

    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;

    @BindView(R.id.delimiter)
    TextView delimiterTextView;

    @BindView(R.id.myQrCodeBtn)
    FrameLayout myQrCodeBtn;

    @BindView(R.id.settingOptionItemView)
    OptionItemView settingOptionItem;
    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.org)
    TextView orgTextView;
    @BindView(R.id.integralLayout)
    View integralLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_government_main_me, container, false);
        // Without this, onPrepareOptionsMenu is never called, so the host's menu items would not
        // be hidden here.
        setHasOptionsMenu(true);
        // Binding must come before init, because init writes to the bound views straight away.
        unbinder = ButterKnife.bind(this, view);

        init();

        return view;
    }

    private void updateUserInfo(UserInfo userInfo) {
        // The placeholder shows until the image arrives; the image is centre-cropped and then
        // given corners rounded by 10 dp, converted to pixels for the screen density.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.avatar_def)
                .transforms(new CenterCrop(), new RoundedCorners(UIUtils.dip2Px(getContext(), 10)));

        Glide.with(this)
                .load(userInfo.portrait)
                .apply(options)
                .into(portraitImageView);

        nameTextView.setText(userInfo.displayName);
    }

    private void init() {
        meBanner.setBackgroundColor(getResources().getColor(R.color.colorPrimaryGovernment));
        integralLayout.setVisibility(View.GONE);
        pmViewModel = new ViewModelProvider(this).get(PmViewModel.class);
        getPmInfo();

        // The spinner is switched on before the first load returns; both result branches in
        // getPmInfo switch it off again.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            GovernmentMeFragment.this.getPmInfo();
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshLayoutColor1, R.color.swipeRefreshLayoutColor2);
    }

    private void getPmInfo() {
        // Loads in two steps: the organisation is requested only after a non-null member record
        // arrives, so a null member stops the spinner and leaves the organisation line untouched.
        // Both observers use the view lifecycle, so they stop delivering once the view is
        // destroyed.
        pmViewModel.getPmInfoAsync(getActivity()).observe(getViewLifecycleOwner(), pmInfo -> {
            if (pmInfo != null) {
                updatePmInfo(pmInfo);

                pmViewModel.getOrgInfoAsync(getActivity()).observe(getViewLifecycleOwner(), orgInfo -> {
                    if (orgInfo != null) {
                        updateOrgInfo(orgInfo);
                    }
                    // Stops the spinner whether or not an organisation came back.
                    swipeRefreshLayout.setRefreshing(false);
                });
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void updateOrgInfo(OrgInfo orgInfo) {
        this.orgInfo = orgInfo;
        orgTextView.setText(orgInfo.getName());
    }

    private void updatePmInfo(PmInfo pmInfo) {
        this.pmInfo = pmInfo;
        // Also stored in the shared UiContext field, so code outside this fragment can read the
        // current member without loading it again.
        UiContext.pmInfo = pmInfo;
        nameTextView.setText(pmInfo.getName());
        // The title and its delimiter are filled only when a job is present; otherwise both keep
        // the state they were inflated with.
        if (StrUtil.isNotBlank(pmInfo.getPmJob())) {
            titleTextView.setText(pmInfo.getPmJob());
            delimiterTextView.setVisibility(View.VISIBLE);
        }

        // Loads the portrait as a bitmap into a custom target. A null image path becomes an empty
        // string, and backslashes become slashes, so "a\b.png" is requested as "a/b.png".
        GlideApp.with(this)
                .asBitmap()
                .load(ObjectUtil.defaultIfNull(pmInfo.getImg(), "").replace("\\", "/"))
                .apply(RequestOptions.placeholderOf(R.mipmap.avatar_def))
                .into(new CustomViewTarget<ImageView, Bitmap>(portraitImageView) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The target shows bitmaps only, so only a bitmap-backed error drawable is
                        // displayed; any other kind leaves the current image in place.
                        if (errorDrawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) errorDrawable).getBitmap();
                            portraitImageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        portraitImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        // The cleared bitmap may be reused by Glide, so it must not stay on screen.
                        view.setImageDrawable(placeholder);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.portraitImageView)
    void showLargePortrait() {
        // Info not loaded yet
        if (pmInfo == null) {
            return;
        }
        // The large-image screen receives the stored image path unchanged, without the slash
        // conversion used for the thumbnail, together with a fixed title.
        Intent intent = new Intent(getActivity(), LargePortraitActivity.class);
        intent.putExtra("imgUrl", pmInfo.getImg());
        intent.putExtra("title", "个人头像");
        startActivity(intent);
    }

    @OnClick(R.id.myQrCodeBtn)
    void showMyQrCode() {
        // Hands over the current pmInfo, which is null until the first load has finished.
        startActivity(MeQRCodeActivity.buildQRCodeIntent(getActivity(), pmInfo));
    }

    @OnClick(R.id.collectOptionItemView)
    void showCollect() {

    }

    @OnClick(R.id.remindOptionItemView)
    void showRemind() {

    }

    @OnClick(R.id.settingOptionItemView)
    void setting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides every item the host activity added, so this page shows no menu actions.
        for (int i = 0; i != menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }
}
