/*
 * Binds the detail activity's views to its fields and wires two clicks: the like image calls
 * like() and the comment trigger calls showCommentDialog(), each through a
 * DebouncingOnClickListener so rapid repeated taps are collapsed. Every lookup goes through
 * Utils.findRequired*, which fails at bind time if an id is missing or the view has the wrong
 * type, so the layout and the fields must stay in step. The parent class binds first and is torn
 * down last, and unbind() undoes everything exactly once.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.view.CommentExpandableListView;
import cn.com.jalrero.zyt.ui.view.NumImageView;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class PBCloudCommonDetailActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  /**
   * Held only until unbind(); a null value marks the binding as already cleared.
   */
  private PBCloudCommonDetailActivity target;

  /**
   * Kept so unbind() can detach the click listener from the like view.
   */
  private View likeButton;

  /**
   * Kept only to remove its click listener later, since no field of the activity holds this view.
   */
  private View doCommentButton;

  @UiThread
  public PBCloudCommonDetailActivity_ViewBinding(PBCloudCommonDetailActivity target) {
    // Binds against the window's decor view, so an id anywhere in the activity's window hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PBCloudCommonDetailActivity_ViewBinding(final PBCloudCommonDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'createTime'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.detail_page_lv_comment, "field 'expandableListView'", CommentExpandableListView.class);
    target.lookCount = Utils.findRequiredViewAsType(source, R.id.lookCount, "field 'lookCount'", TextView.class);
    target.loveCount = Utils.findRequiredViewAsType(source, R.id.loveCount, "field 'loveCount'", TextView.class);
    // The like view is looked up once as a plain View, then cast for the field and reused as the
    // click target.
    view = Utils.findRequiredView(source, R.id.like, "field 'likeView' and method 'like'");
    target.likeView = Utils.castView(view, R.id.like, "field 'likeView'", ImageView.class);
    likeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.like();
      }
    });
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", NumImageView.class);
    // Only a click handler is attached here; the view is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.detail_page_do_comment, "method 'showCommentDialog'");
    doCommentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCommentDialog();
      }
    });
  }

  @Override
  public void unbind() {
    PBCloudCommonDetailActivity target = this.target;
    // A second unbind() call throws rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.author = null;
    target.createTime = null;
    target.content = null;
    target.expandableListView = null;
    target.lookCount = null;
    target.loveCount = null;
    target.likeView = null;
    target.commentNum = null;

    // Listeners are removed so the views stop referencing the activity through the anonymous
    // listeners.
    likeButton.setOnClickListener(null);
    likeButton = null;
    doCommentButton.setOnClickListener(null);
    doCommentButton = null;

    // Superclass teardown runs after this class's fields are cleared, reversing the constructor's
    // order.
    super.unbind();
  }
}
