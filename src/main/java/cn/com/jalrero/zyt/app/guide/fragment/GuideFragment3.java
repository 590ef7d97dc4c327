package cn.com.jalrero.zyt.app.guide.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.login.LoginIdentitySelectActivity;
import cn.com.jalrero.zyt.app.main.SplashActivity;

/**
 * 引导界面3：点击进入后记录引导已看过，进入登录流程
 */
public class GuideFragment3 extends Fragment {

    @BindView(R.id.guide_fragment_bg)
    ImageView guideFragmentBg;
    @BindView(R.id.guide_enter)
    LinearLayout guideEnter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide3, container, false);
        ButterKnife.bind(this, view);
        guideEnter.setOnClickListener(v -> {
            SplashActivity.setGuideShown(getActivity());
            startActivity(new Intent(getActivity(), LoginIdentitySelectActivity.class));
            getActivity().finish();
        });
        return view;
    }
}
