/*
 * Binds PartyGroupCenterActivity's required MapView into mMap after the base binding, throwing
 * with a message naming the field if the view is absent or of another class. unbind nulls mMap
 * once and then unbinds the base; a second call throws.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.tencent.tencentmap.mapsdk.map.MapView;

public class PartyGroupCenterActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PartyGroupCenterActivity target;

  @UiThread
  public PartyGroupCenterActivity_ViewBinding(PartyGroupCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyGroupCenterActivity_ViewBinding(PartyGroupCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
  }

  @Override
  public void unbind() {
    PartyGroupCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMap = null;

    super.unbind();
  }
}
