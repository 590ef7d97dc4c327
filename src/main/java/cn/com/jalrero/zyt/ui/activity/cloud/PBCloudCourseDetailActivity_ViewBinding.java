/*
 * Binds the cover image and the video player view of the course detail screen on top of the
 * BaseTabActivity bindings, and clears them on unbind() before the superclass runs its own
 * teardown.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.BaseTabActivity_ViewBinding;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;

public class PBCloudCourseDetailActivity_ViewBinding extends BaseTabActivity_ViewBinding {
  private PBCloudCourseDetailActivity target;

  @UiThread
  public PBCloudCourseDetailActivity_ViewBinding(PBCloudCourseDetailActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PBCloudCourseDetailActivity_ViewBinding(PBCloudCourseDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
    target.aliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.aliyunVodPlayerView, "field 'aliyunVodPlayerView'", AliyunVodPlayerView.class);
  }

  @Override
  public void unbind() {
    PBCloudCourseDetailActivity target = this.target;
    // A second unbind() throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.aliyunVodPlayerView = null;

    super.unbind();
  }
}
