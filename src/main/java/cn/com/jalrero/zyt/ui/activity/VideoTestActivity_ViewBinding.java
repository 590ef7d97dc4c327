/*
 * On construction, finds the required render view in the activity's view tree, and clears the
 * field on unbind.
 */
package cn.com.jalrero.zyt.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;

import com.aliyun.player.alivcplayerexpand.widget.AliyunRenderView;

public class VideoTestActivity_ViewBinding implements Unbinder {
  private VideoTestActivity target;

  @UiThread
  public VideoTestActivity_ViewBinding(VideoTestActivity target) {
    // Without an explicit source, views are looked up in the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTestActivity_ViewBinding(VideoTestActivity target, View source) {
    this.target = target;

    target.aliyunRenderView = Utils.findRequiredViewAsType(source, R.id.aliyunRenderView, "field 'aliyunRenderView'", AliyunRenderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTestActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aliyunRenderView = null;
  }
}
