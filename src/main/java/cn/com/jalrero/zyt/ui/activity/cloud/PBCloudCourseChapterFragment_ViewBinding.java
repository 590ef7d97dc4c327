/*
 * Binds the chapter list RecyclerView into the fragment's chaptersView field and nulls it on
 * unbind(), which throws IllegalStateException if called a second time.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;

public class PBCloudCourseChapterFragment_ViewBinding implements Unbinder {
  private PBCloudCourseChapterFragment target;

  @UiThread
  public PBCloudCourseChapterFragment_ViewBinding(PBCloudCourseChapterFragment target,
      View source) {
    this.target = target;

    // Fails immediately if the inflated view lacks this id or the view is not a RecyclerView.
    target.chaptersView = Utils.findRequiredViewAsType(source, R.id.chaptersView, "field 'chaptersView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PBCloudCourseChapterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chaptersView = null;
  }
}
