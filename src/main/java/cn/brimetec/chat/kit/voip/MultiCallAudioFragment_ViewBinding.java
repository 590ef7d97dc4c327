/*
 * Connects a MultiCallAudioFragment to its inflated layout. The constructor finds the duration
 * text, the participant grid and the control icons, stores them in the fragment's fields, and
 * attaches click listeners that call the fragment's speaker, mute, minimize, addParticipant and
 * hangup methods. The clicked views are also kept here so that unbind can later remove their
 * listeners and clear every reference.
 */
package cn.brimetec.chat.kit.voip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;

public class MultiCallAudioFragment_ViewBinding implements Unbinder {
  private MultiCallAudioFragment target;

  /**
   * These views are kept because unbind has to reach every view that holds a listener, and the
   * minimize, add-participant and hangup views are not stored on the fragment.
   */
  private View speakerView;

  private View muteView;

  private View minimizeView;

  private View addParticipantView;

  private View hangupView;

  public MultiCallAudioFragment_ViewBinding(final MultiCallAudioFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field or method description if the id is missing
    // or has the wrong type, so a layout mismatch shows up at bind time.
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    target.audioContainerGridLayout = Utils.findRequiredViewAsType(source, R.id.audioContainerGridLayout, "field 'audioContainerGridLayout'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.speakerImageView, "field 'speakerImageView' and method 'speaker'");
    target.speakerImageView = Utils.castView(view, R.id.speakerImageView, "field 'speakerImageView'", ImageView.class);
    speakerView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // call the fragment method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.speaker();
      }
    });
    view = Utils.findRequiredView(source, R.id.muteImageView, "field 'muteImageView' and method 'mute'");
    target.muteImageView = Utils.castView(view, R.id.muteImageView, "field 'muteImageView'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mute();
      }
    });
    view = Utils.findRequiredView(source, R.id.minimizeImageView, "method 'minimize'");
    minimizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minimize();
      }
    });
    view = Utils.findRequiredView(source, R.id.addParticipantImageView, "method 'addParticipant'");
    addParticipantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addParticipant();
      }
    });
    view = Utils.findRequiredView(source, R.id.hangupImageView, "method 'hangup'");
    hangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hangup();
      }
    });
  }

  @Override
  public void unbind() {
    MultiCallAudioFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws, which makes each
    // binding usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.durationTextView = null;
    target.audioContainerGridLayout = null;
    target.speakerImageView = null;
    target.muteImageView = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the fragment.
    speakerView.setOnClickListener(null);
    speakerView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    minimizeView.setOnClickListener(null);
    minimizeView = null;
    addParticipantView.setOnClickListener(null);
    addParticipantView = null;
    hangupView.setOnClickListener(null);
    hangupView = null;
  }
}
