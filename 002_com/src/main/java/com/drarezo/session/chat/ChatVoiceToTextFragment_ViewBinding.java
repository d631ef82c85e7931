/*
 * Connects a ChatVoiceToTextFragment's fields to the views of its inflated layout, then clears
 * them. The constructor finds each view by id inside source and stores it on target. Unbind sets
 * the same fields back to null, so the fragment stops holding those views.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gedc.waychat.R;
import com.drarezo.session.widget.VoiceRecognizeImage;

public class ChatVoiceToTextFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  public ChatVoiceToTextFragment target;

  @UiThread
  public ChatVoiceToTextFragment_ViewBinding(ChatVoiceToTextFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not the given class.
    // The quoted field name is used in the error.
    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", VoiceRecognizeImage.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_current_language, "field 'tvLanguage'", TextView.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", VoiceRecognizeImage.class);
    // btnClear and btnSend stay plain View, so these two lookups check no type.
    target.btnClear = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnSend = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.iconT = Utils.findRequiredViewAsType(source, R.id.icon_t, "field 'iconT'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatVoiceToTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnVoice = null;
    target.tvLanguage = null;
    target.tvPress = null;
    target.btnContinue = null;
    target.btnClear = null;
    target.btnSend = null;
    target.iconT = null;
  }
}
