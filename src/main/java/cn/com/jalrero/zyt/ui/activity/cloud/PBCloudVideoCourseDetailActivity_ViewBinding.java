/*
 * Extends the course detail binding with one more required view, the video cover image stored in
 * icVideoCover. The parent binding runs first for the shared detail views. unbind clears
 * icVideoCover and then hands over to the parent, throwing if the bindings were already cleared.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;

public class PBCloudVideoCourseDetailActivity_ViewBinding extends PBCloudCourseDetailActivity_ViewBinding {
  private PBCloudVideoCourseDetailActivity target;

  @UiThread
  public PBCloudVideoCourseDetailActivity_ViewBinding(PBCloudVideoCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PBCloudVideoCourseDetailActivity_ViewBinding(PBCloudVideoCourseDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.icVideoCover = Utils.findRequiredViewAsType(source, R.id.icVideoCover, "field 'icVideoCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    PBCloudVideoCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icVideoCover = null;

    super.unbind();
  }
}
