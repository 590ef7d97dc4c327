/*
 * Connects PBCloudFragment's annotated fields and click methods to the views inside an inflated
 * layout, and later undoes the connection. The constructor looks up each required view in source
 * and assigns it to the fragment. It then attaches a debouncing click listener to each button,
 * which calls the matching fragment method. The button views are also kept in fields so unbind can
 * remove their listeners; unbind may be called at most once after construction.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;

public class PBCloudFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null value marks the binding as already released.
   */
  private PBCloudFragment target;

  /**
   * Each View field below holds one clickable view, so its listener can be removed in unbind.
   */
  private View view7f09039f;

  private View view7f0903a2;

  private View view7f0903a5;

  private View view7f090394;

  private View view7f090393;

  private View view7f09039a;

  private View view7f090399;

  private View view7f090387;

  public PBCloudFragment_ViewBinding(final PBCloudFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view is of another type; the quoted text names
    // the field in the resulting error.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.topicView = Utils.findRequiredViewAsType(source, R.id.topics, "field 'topicView'", RecyclerView.class);
    target.headTopicView = Utils.findRequiredViewAsType(source, R.id.headTopics, "field 'headTopicView'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", LinearLayout.class);
    target.nameLayOut = Utils.findRequiredViewAsType(source, R.id.nameLayOut, "field 'nameLayOut'", LinearLayout.class);
    // The local variable view is reused for every button; only the copy stored in a field lasts
    // beyond the constructor.
    view = Utils.findRequiredView(source, R.id.pbtool_1, "method 'pbTool1'");
    view7f09039f = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap does not open a screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pbTool1();
      }
    });
    view = Utils.findRequiredView(source, R.id.pbtool_2, "method 'pbTool2'");
    view7f0903a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pbTool2();
      }
    });
    view = Utils.findRequiredView(source, R.id.pbtool_3, "method 'pbTool3'");
    view7f0903a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pbTool3();
      }
    });
    view = Utils.findRequiredView(source, R.id.pb_school_course_center, "method 'pbSchoolCourseCenter'");
    view7f090394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pbSchoolCourseCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.pb_school_course, "method 'pbSchoolCourse'");
    view7f090393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pbSchoolCourse();
      }
    });
    view = Utils.findRequiredView(source, R.id.pb_school_examination_center, "method 'pbSchoolExaminationCenter'");
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pbSchoolExaminationCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.pb_school_examination, "method 'pbSchoolExamination'");
    view7f090399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pbSchoolExamination();
      }
    });
    view = Utils.findRequiredView(source, R.id.pbMarket, "method 'pbMarket'");
    view7f090387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pbMarket();
      }
    });
  }

  @Override
  public void unbind() {
    PBCloudFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's view fields to null drops its references to the old layout.
    target.nameTextView = null;
    target.swipeRefreshLayout = null;
    target.topicView = null;
    target.headTopicView = null;
    target.banner = null;
    target.nameLayOut = null;

    // Each listener is removed before its field is cleared, so the views can no longer call into
    // the fragment.
    view7f09039f.setOnClickListener(null);
    view7f09039f = null;
    view7f0903a2.setOnClickListener(null);
    view7f0903a2 = null;
    view7f0903a5.setOnClickListener(null);
    view7f0903a5 = null;
    view7f090394.setOnClickListener(null);
    view7f090394 = null;
    view7f090393.setOnClickListener(null);
    view7f090393 = null;
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
    view7f090387.setOnClickListener(null);
    view7f090387 = null;
  }
}
