/*
 * Links PartyDuesHistoryActivity's annotated fields and its title click to the views of the
 * inflated layout, and removes those links again. The constructor looks each view up by id in the
 * source view, and unbind nulls the same fields so the activity no longer holds its views.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.bin.david.form.core.SmartTable;

public class PartyDuesHistoryActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PartyDuesHistoryActivity target;

  private View titleView;

  public PartyDuesHistoryActivity_ViewBinding(PartyDuesHistoryActivity target) {
    // Uses the window's decor view as the root in which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public PartyDuesHistoryActivity_ViewBinding(final PartyDuesHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has the
    // wrong type.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.nationTextView = Utils.findRequiredViewAsType(source, R.id.nationTextView, "field 'nationTextView'", TextView.class);
    target.birthdayTextView = Utils.findRequiredViewAsType(source, R.id.birthdayTextView, "field 'birthdayTextView'", TextView.class);
    target.partyDayTextView = Utils.findRequiredViewAsType(source, R.id.partyDayTextView, "field 'partyDayTextView'", TextView.class);
    target.historyListTable = Utils.findRequiredViewAsType(source, R.id.historyList, "field 'historyListTable'", SmartTable.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'paySuccess'");
    // The title view is kept so unbind can remove the listener installed here.
    titleView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap opens PayActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paySuccess();
      }
    });
  }

  @Override
  public void unbind() {
    PartyDuesHistoryActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.portraitImageView = null;
    target.nationTextView = null;
    target.birthdayTextView = null;
    target.partyDayTextView = null;
    target.historyListTable = null;

    titleView.setOnClickListener(null);
    titleView = null;

    super.unbind();
  }
}
