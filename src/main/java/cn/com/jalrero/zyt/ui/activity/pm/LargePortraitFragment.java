/*
 * Shows one image at full size. The host passes the URL through the constructor (kept in the
 * arguments, from which a fragment restored by the fragment manager reads it), onCreateView
 * inflates the layout and binds imageView through ButterKnife, and init then loads the image into
 * it with Glide.
 */
package cn.com.jalrero.zyt.ui.activity.pm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.R2;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.GlideApp;

/**
 * The type Large portrait fragment.
 */
public class LargePortraitFragment extends Fragment {
    /**
     * The Image view.
     */
    @BindView(R2.id.imgView)
    ImageView imageView;

    private String imgUrl;

    /**
     * Used by the fragment manager when it restores the fragment.
     */
    public LargePortraitFragment() {
    }

    /**
     * Instantiates a new Large portrait fragment.
     *
     * @param imgUrl the img url
     */
    LargePortraitFragment(String imgUrl) {
        this.imgUrl = imgUrl;
        Bundle args = new Bundle();
        args.putString("imgUrl", imgUrl);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (imgUrl == null) imgUrl = getArguments().getString("imgUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_largeportrait, container, false);
        // Binding has to happen before init(), because init writes into imageView.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        GlideApp.with(this)
                .load(ObjectUtil.defaultIfNull(imgUrl, "").replace("\\", "/"))
                .placeholder(cn.brimetec.chat.kit.R.mipmap.avatar_def)
                .into(imageView);
    }
}
