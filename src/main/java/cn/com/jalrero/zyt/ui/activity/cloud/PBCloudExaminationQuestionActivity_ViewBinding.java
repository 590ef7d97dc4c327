/*
 * Connects PBCloudExaminationQuestionActivity to its layout through Butter Knife helpers. The
 * constructor looks up each required view under the source view and stores it in the activity's
 * field. It also wires five clickable views to the activity's previous, next, submit, retry and
 * question-float methods. The base binding runs first, so inherited fields are bound before these.
 * unbind reverses all of this once, nulling the activity's view fields and detaching every
 * listener.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.view.FloatingLayerView;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;

public class PBCloudExaminationQuestionActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  /**
   * The bound activity; set in the constructor and cleared in unbind, where a null value marks
   * that the bindings were already released.
   */
  private PBCloudExaminationQuestionActivity target;

  /**
   * Views that received click listeners are kept in these private fields only so unbind can detach
   * those listeners later.
   */
  private View view2131362916;

  private View view2131363396;

  private View view2131363344;

  private View view2131362923;

  private View view2131363244;

  @UiThread
  public PBCloudExaminationQuestionActivity_ViewBinding(PBCloudExaminationQuestionActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PBCloudExaminationQuestionActivity_ViewBinding(final PBCloudExaminationQuestionActivity target,
      View source) {
    // Binds the views WfcBaseActivity declares before this class fills its own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is absent or the
    // view has another class, so a layout change that drops or retypes one of these views fails at
    // bind time rather than later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
    target.questionNumTv = Utils.findRequiredViewAsType(source, R.id.tv_questionNum, "field 'questionNumTv'", TextView.class);
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'timerTv'", TextView.class);
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finishTv'", TextView.class);
    // Each clickable view is found once, cast for the activity's field, remembered for unbind and
    // given a listener; the quoted text only feeds the error message.
    view = Utils.findRequiredView(source, R.id.toLastQuestion, "field 'toLastQuestionBtn' and method 'toLastQuestion'");
    target.toLastQuestionBtn = Utils.castView(view, R.id.toLastQuestion, "field 'toLastQuestionBtn'", Button.class);
    view2131363396 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click has
    // finished dispatching, so a quick double tap runs toLastQuestion once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLastQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submitTv' and method 'submit'");
    target.submitTv = Utils.castView(view, R.id.submit, "field 'submitTv'", TextView.class);
    view2131363344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tryAgain, "field 'tryAgainTv' and method 'tryAgain'");
    target.tryAgainTv = Utils.castView(view, R.id.tryAgain, "field 'tryAgainTv'", TextView.class);
    view2131362923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.toNextQuestion, "field 'toNextQuestionBtn' and method 'toNextQuestion'");
    target.toNextQuestionBtn = Utils.castView(view, R.id.toNextQuestion, "field 'toNextQuestionBtn'", Button.class);
    view2131362916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNextQuestion();
      }
    });
    target.answerSheetCover = Utils.findRequiredViewAsType(source, R.id.answerSheetCover, "field 'answerSheetCover'", FloatingLayerView.class);
    target.answerSheetGrid = Utils.findRequiredViewAsType(source, R.id.answerSheetGrid, "field 'answerSheetGrid'", GridView.class);
    target.questionBottom = Utils.findRequiredViewAsType(source, R.id.questionBottom, "field 'questionBottom'", LinearLayout.class);
    target.answerSheetBanner1 = Utils.findRequiredViewAsType(source, R.id.answerSheetBanner1, "field 'answerSheetBanner1'", LinearLayout.class);
    target.answerSheetBanner2 = Utils.findRequiredViewAsType(source, R.id.answerSheetBanner2, "field 'answerSheetBanner2'", LinearLayout.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreTv'", TextView.class);
    target.useTimeTv = Utils.findRequiredViewAsType(source, R.id.useTime, "field 'useTimeTv'", TextView.class);
    // This view is looked up only for its click handler, so the activity gets no field for it and
    // unbind has nothing to null on the activity for it.
    view = Utils.findRequiredView(source, R.id.btn_questionFloat, "method 'showQuestionFloat'");
    view2131363244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQuestionFloat();
      }
    });
  }

  @Override
  public void unbind() {
    PBCloudExaminationQuestionActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.questionNumTv = null;
    target.timerTv = null;
    target.finishTv = null;
    target.toLastQuestionBtn = null;
    target.submitTv = null;
    target.tryAgainTv = null;
    target.toNextQuestionBtn = null;
    target.answerSheetCover = null;
    target.answerSheetGrid = null;
    target.questionBottom = null;
    target.answerSheetBanner1 = null;
    target.answerSheetBanner2 = null;
    target.scoreTv = null;
    target.useTimeTv = null;

    // Each anonymous listener holds a reference to the activity, so removing them stops the views
    // from keeping the activity reachable.
    view2131363396.setOnClickListener(null);
    view2131363396 = null;
    view2131363344.setOnClickListener(null);
    view2131363344 = null;
    view2131362923.setOnClickListener(null);
    view2131362923 = null;
    view2131362916.setOnClickListener(null);
    view2131362916 = null;
    view2131363244.setOnClickListener(null);
    view2131363244 = null;

    // The base binding is released last, the reverse of the constructor order.
    super.unbind();
  }
}
