/*
 * Shows one slider entry as an image with its title, and opens that entry's detail screen when the
 * image is tapped. The entry arrives through the constructor or through refresh. onCreateView
 * inflates the layout, binds the views with ButterKnife and then calls init, which fills the views
 * from whatever entry is current.
 */
package cn.com.jalrero.zyt.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudCommonDetailActivity;
import cn.com.jalrero.zyt.ui.model.home.HomeSlider;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommonItem;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

public class HomeSLiderFragment extends Fragment {

    @BindView(R.id.sliderImg)
    ImageView sliderImgView;
    @BindView(R.id.sliderTitle)
    TextView sliderTitleTextView;

    private HomeSlider homeSlider;

    public HomeSLiderFragment() {
    }

    /**
     * Only the entry is stored here, because the views do not exist until onCreateView runs. It is
     * also kept in the arguments, from which a restored fragment takes it.
     */
    public HomeSLiderFragment(HomeSlider homeSlider) {
        this.homeSlider = homeSlider;
        Bundle args = new Bundle();
        args.putString("homeSlider", JSON.toJSONString(homeSlider));
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (homeSlider == null) {
            homeSlider = JSON.parseObject(getArguments().getString("homeSlider"), HomeSlider.class);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_slider, container, false);
        ButterKnife.bind(this, view);

        init();
        return view;
    }

    /**
     * Only call this after onCreateView has bound the views, since init writes to them directly.
     */
    public void refresh(HomeSlider s) {
        this.homeSlider = s;
        init();
    }

    public void init() {
        this.sliderTitleTextView.setText(homeSlider.getTitle());
        Glide.with(this.getContext())
                .load(ObjectUtil.defaultIfNull(homeSlider.getSliderImg(),"").replace("\\", "/"))
                .into(this.sliderImgView);
        // The listener reads homeSlider when the click happens, so after a refresh it opens the
        // new entry. Only the id is copied into the item sent as the "item" extra.
        this.sliderImgView.setOnClickListener(v -> {
            PbCloudCommonItem item = new PbCloudCommonItem();
            item.setId(homeSlider.getId());

            Intent intent = new Intent(getActivity(), PBCloudCommonDetailActivity.class);
            intent.putExtra("item", item);
            startActivity(intent);
        });
    }
}
