/*
 * Plays one fixed video. It asks PbCloudViewModel for play credentials for the video id, then
 * fills the VidAuth source and starts the render view when the LiveData delivers them. A playing
 * error is shown in a toast, and the player is released when the screen is destroyed.
 */
package cn.com.jalrero.zyt.ui.activity;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.R2;
import cn.com.jalrero.zyt.ui.model.pb.VideoAuthInfo;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;

import com.aliyun.player.alivcplayerexpand.widget.AliyunRenderView;
import com.aliyun.player.source.VidAuth;

public class VideoTestActivity extends BaseNoToolBarActivity {

    @BindView(R2.id.aliyunRenderView)
    AliyunRenderView aliyunRenderView;

    @Override
    protected int contentLayout() {
        return R.layout.activity_video_test;
    }

    @Override
    protected void afterViews() {
        aliyunRenderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        aliyunRenderView.setOnErrorListener(errorInfo -> {
            Toast.makeText(this, "视频播放失败", Toast.LENGTH_SHORT).show();
        });

        //播放VID类型视频
        VidAuth vidAuth = new VidAuth();
        // The region and vid are fixed here, and the vid is also the key passed to
        // getPlayAuthAndInfo.
        vidAuth.setRegion("cn-shanghai");
        vidAuth.setVid("895df95357a04d6db0f71357afe35e56");

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        PbCloudViewModel pbCloudViewModel = viewModelProvider.get(PbCloudViewModel.class);
        LiveData<VideoAuthInfo> playAuthAndInfo = pbCloudViewModel.getPlayAuthAndInfo(vidAuth.getVid(), this);
        // The play credential and cover path come from the response, so nothing plays until it
        // arrives. setDataSource must come before prepare, and prepare before start.
        playAuthAndInfo.observe(this, videoAuthInfo -> {
            vidAuth.setPlayAuth(videoAuthInfo.getPlayAuth());
            vidAuth.setCoverPath(videoAuthInfo.getVideoMeta().getCoverURL());

            aliyunRenderView.setDataSource(vidAuth);
            aliyunRenderView.prepare();
            aliyunRenderView.start();
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        aliyunRenderView.release();
        super.onDestroy();
    }
}
