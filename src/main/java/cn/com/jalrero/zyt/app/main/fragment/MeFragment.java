/*
 * Builds the profile tab: it inflates the layout, binds its views, then loads the current member's
 * record and after it their organization through PmViewModel, filling in name, points, title,
 * organization and portrait. A pull-to-refresh gesture reruns the same load, and the spinner stops
 * when the chain ends, whether or not data arrived. The loaded PmInfo and OrgInfo are kept in
 * fields and handed as extras to the screens opened from the menu items, so those extras are null
 * until a load has succeeded. Click handlers are attached by MeFragment_ViewBinding, which
 * ButterKnife.bind creates for this fragment.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.model.pm.PmViewModel;
import cn.com.jalrero.zyt.app.setting.SettingActivity;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.activity.VideoTestActivity;
import cn.com.jalrero.zyt.ui.activity.me.IntegralRuleActivity;
import cn.com.jalrero.zyt.ui.activity.me.MeQRCodeActivity;
import cn.com.jalrero.zyt.ui.activity.me.MyInfoActivity;
import cn.com.jalrero.zyt.ui.activity.me.MyOrganizationActivity;
import cn.com.jalrero.zyt.ui.activity.me.PartyDuesActivity;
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

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * Fields annotated with BindView are filled by ButterKnife.bind in onCreateView and must not be
 * read before then.
 */
public class MeFragment extends Fragment {

    @BindView(R.id.meLinearLayout)
    LinearLayout meLinearLayout;
    @BindView(R.id.banner)
    LinearLayout meBanner;
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.delimiter)
    TextView delimiterTextView;
    @BindView(R.id.myOrgOptionItemView)
    OptionItemView myOrgOptionItemView;
    @BindView(R.id.partyDuesOptionItemView)
    OptionItemView partyDuesOptionItemView;
    @BindView(R.id.evaluateOptionItemView)
    OptionItemView evaluateOptionItemView;
    @BindView(R.id.myInfoOptionItemView)
    OptionItemView myInfoOptionItemView;
    @BindView(R.id.myQrCodeBtn)
    FrameLayout myQrCodeBtn;
    @BindView(R.id.settingOptionItemView)
    OptionItemView settingOptionItem;

    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.org)
    TextView orgTextView;
    @BindView(R.id.integral)
    TextView integralTextView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private PmViewModel pmViewModel;
    /**
     * The latest loaded records; each stays null until its callback in getPmInfo has delivered a
     * non-null value.
     */
    private PmInfo pmInfo;
    private OrgInfo orgInfo;
    private UserInfo userInfo;

    private UserViewModel userViewModel;

    /**
     * Scans a batch of user updates for the entry whose uid matches the signed-in user's id,
     * stores it and redraws name and portrait; a null list is ignored and only the first match is
     * used.
     */
    private final Observer<List<UserInfo>> userInfoLiveDataObserver = new Observer<List<UserInfo>>() {
        @Override
        public void onChanged(@Nullable List<UserInfo> userInfos) {
            if (userInfos == null) {
                return;
            }

            for (UserInfo userInfo : userInfos) {
                if (userInfo.uid.equals(userViewModel.getUserId())) {
                    MeFragment.this.userInfo = userInfo;
                    MeFragment.this.updateUserInfo(MeFragment.this.userInfo);
                    break;
                }
            }
        }
    };

    private final Observer<List<PmInfo>> pmInfoLiveDataObserver = new Observer<List<PmInfo>>() {
        @Override
        public void onChanged(@Nullable List<PmInfo> pmInfos) {
            if (pmInfos == null) {
                return;
            }

            // Only looks for the current member's entry; nothing is updated with it
            for (PmInfo pmInfo : pmInfos) {
                // Matches by phone number against the number held by the view model, so getPhone()
                // must be non-null for every entry in the list.
                if (pmInfo.getPhone().equals(pmViewModel.getPmPhone())) {
                    break;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_me, container, false);
        // Binding has to come before init, which reads swipeRefreshLayout.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Loads the chat-profile portrait center-cropped with 10 dp rounded corners, converted to
     * pixels for the current display. It writes the same views as updatePmInfo, so whichever runs
     * last decides what is shown.
     */
    private void updateUserInfo(UserInfo userInfo) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.avatar_def)
                .transforms(new CenterCrop(), new RoundedCorners(UIUtils.dip2Px(getContext(), 10)));
        Glide.with(this).load(userInfo.portrait).apply(requestOptions).into(portraitImageView);
        nameTextView.setText(userInfo.displayName);
    }

    private void init() {
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes of the host.
        pmViewModel = new ViewModelProvider(this).get(PmViewModel.class);
        getPmInfo();
        // LiveData delivers only to owners that are at least STARTED, so the callback registered
        // just above cannot clear the spinner before this line turns it on.
        swipeRefreshLayout.setRefreshing(true);
        // Each pull reruns the whole load; the spinner is cleared inside getPmInfo's callbacks,
        // not here.
        swipeRefreshLayout.setOnRefreshListener(() -> getPmInfo());
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshLayoutColor1, R.color.swipeRefreshLayoutColor2);
        this.setHasOptionsMenu(false);
    }

    /**
     * Chains two loads: the organization is requested only after a non-null member record arrives.
     * Every path ends in setRefreshing(false): a null member stops the spinner at once, otherwise
     * it stops when the organization callback fires, even if that result is null. Both observers
     * are bound to the view lifecycle, so they stop receiving after onDestroyView.
     */
    private void getPmInfo() {
        pmViewModel.getPmInfoAsync(getActivity()).observe(this.getViewLifecycleOwner(), pmInfo -> {
            if (pmInfo != null) {
                updatePmInfo(pmInfo);
                pmViewModel.getOrgInfoAsync(getActivity()).observe(this.getViewLifecycleOwner(), orgInfo -> {
                    if (orgInfo != null) {
                        updateOrgInfo(orgInfo);
                    }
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
        // Also publishes the record to the static UiContext.pmInfo, which outlives this fragment
        // and is overwritten by each load.
        UiContext.pmInfo = pmInfo;
        nameTextView.setText(pmInfo.getName());
        // Points are shown as a plain decimal string, e.g. 120 becomes "120"; no total shows 0.
        integralTextView.setText(String.valueOf(ObjectUtil.defaultIfNull(pmInfo.getTotalIntegral(), 0)));
        // Title and delimiter change only when the job is non-blank; no branch hides the delimiter
        // again, so a later blank job leaves the earlier title and delimiter on screen.
        if (StrUtil.isNotBlank(pmInfo.getPmJob())) {
            titleTextView.setText(pmInfo.getPmJob());
            delimiterTextView.setVisibility(View.VISIBLE);
        }
        GlideApp.with(this)
                .asBitmap()
                .load(ObjectUtil.defaultIfNull(pmInfo.getImg(), "").replace("\\", "/"))
                .apply(RequestOptions.placeholderOf(R.mipmap.avatar_def))
                .into(new CustomViewTarget<ImageView, Bitmap>(portraitImageView) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        // The cleared bitmap may be reused by Glide, so it must not stay on screen.
                        view.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Only a bitmap error drawable is displayed; any other drawable, or null,
                        // leaves the view as it was.
                        if (errorDrawable instanceof BitmapDrawable) {
                            Bitmap errorBitmap = ((BitmapDrawable) errorDrawable).getBitmap();
                            portraitImageView.setImageBitmap(errorBitmap);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        portraitImageView.setImageBitmap(resource);
                    }

                });

    }

    @Override
    public void onDestroyView() {
        // Adds nothing beyond the superclass; the observers from getPmInfo are detached by the
        // view lifecycle itself.
        super.onDestroyView();
    }

    @OnClick(R.id.portraitImageView)
    void showLargePortrait() {
        // Info not loaded yet
        if (pmInfo == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), LargePortraitActivity.class);
        intent.putExtra("imgUrl", pmInfo.getImg());
        intent.putExtra("title", "个人头像");
        startActivity(intent);
    }

    @OnClick(R.id.myQrCodeBtn)
    void showMyQrCode() {
        // Passes the current pmInfo, which is null before the first successful load.
        startActivity(MeQRCodeActivity.buildQRCodeIntent(getActivity(), pmInfo));
    }

    /**
     * Asks the package manager for this app's launch intent and starts it with
     * FLAG_ACTIVITY_CLEAR_TOP, so if that activity is already in the task, every activity above it
     * is finished.
     */
    private void restart() {
        Intent intent = getActivity().getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(getActivity().getApplicationContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.settingOptionItemView)
    void setting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @OnClick(R.id.myInfoOptionItemView)
    void myInfo() {
        // Info not loaded yet: the screen reads the member's id
        if (pmInfo == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MyInfoActivity.class);
        intent.putExtra("pmInfo", pmInfo);
        startActivity(intent);
    }

    @OnClick(R.id.partyDuesOptionItemView)
    void partyDues() {
        Intent intent = new Intent(getActivity(), PartyDuesActivity.class);
        intent.putExtra("pmInfo", pmInfo);
        // Both records are passed; either one may be null if its load has not finished or
        // delivered null.
        intent.putExtra("orgInfo", orgInfo);
        startActivity(intent);
    }

    @OnClick(R.id.myOrgOptionItemView)
    void myOrganization() {
        Intent intent = new Intent(getActivity(), MyOrganizationActivity.class);
        intent.putExtra("orgInfo", orgInfo);
        startActivity(intent);
    }

    @OnClick(R.id.integralRuleItemView)
    void showIntegralRule() {
        startActivity(new Intent(getActivity(), IntegralRuleActivity.class));
    }

    @OnClick(R.id.evaluateOptionItemView)
    void evaluate() {
        // Only shows a short toast; no screen is opened.
        Toast.makeText(getActivity(), "该功能暂不支持，敬请期待", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.testVideo)
    void testVideo() {
        Intent intent = new Intent(getActivity(), VideoTestActivity.class);

        // GlobalPlayerConfig fields are static, so these values are set for the whole process
        // before the activity starts and stay in place for any later player use.
        GlobalPlayerConfig.mRegion="cn-shanghai";
        GlobalPlayerConfig.mStsAccessKeyId="YOUR_STS_ACCESS_KEY_ID";
        GlobalPlayerConfig.mStsSecurityToken="YOUR_STS_SECURITY_TOKEN";
        GlobalPlayerConfig.mStsAccessKeySecret="YOUR_STS_ACCESS_KEY_SECRET";
        startActivity(intent);
    }
}
