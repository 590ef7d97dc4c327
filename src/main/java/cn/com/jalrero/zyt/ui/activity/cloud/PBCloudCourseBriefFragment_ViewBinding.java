/*
 * Binds the brief fragment's title, info and start views from the inflated fragment view and
 * routes debounced clicks on the start view to startStudy(). unbind() clears the fields and the
 * click listener once; a second call throws IllegalStateException.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;

public class PBCloudCourseBriefFragment_ViewBinding implements Unbinder {
  private PBCloudCourseBriefFragment target;

  private View startButton;

  @UiThread
  public PBCloudCourseBriefFragment_ViewBinding(final PBCloudCourseBriefFragment target,
      View source) {
    this.target = target;

    View view;
    target.titile = Utils.findRequiredViewAsType(source, R.id.title, "field 'titile'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    // One lookup serves both the start field and the click target, and the description names both
    // uses so a failure message shows what needed the view.
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'startStudy'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    startButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startStudy();
      }
    });
  }

  @Override
  public void unbind() {
    PBCloudCourseBriefFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titile = null;
    target.info = null;
    target.start = null;

    // Removing the listener drops the view's reference back to the fragment.
    startButton.setOnClickListener(null);
    startButton = null;
  }
}
