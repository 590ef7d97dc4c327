package cn.com.jalrero.zyt.app.guide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.jalrero.zyt.app.R;

/**
 * 引导界面2
 */
public class GuideFragment2 extends Fragment {

    @BindView(R.id.guide_fragment_bg)
    ImageView guideFragmentBg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
