/*
 * Looks up the fragment's six annotated views by id in the inflated layout and stores them in its
 * public fields; unbind clears them again. The lookups fail when an id is missing or a view has
 * the wrong type, so the layout must contain all six. The fragment binds in onCreateView, which
 * makes these fields ready before onViewCreated uses them.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.drarezo.session.widget.VoiceRecognizeImage;

public class ChatVoiceAddTextFragment_ViewBinding implements Unbinder {
  public ChatVoiceAddTextFragment target;

  @UiThread
  public ChatVoiceAddTextFragment_ViewBinding(ChatVoiceAddTextFragment target, View source) {
    this.target = target;

    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", VoiceRecognizeImage.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_current_language, "field 'tvLanguage'", TextView.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
    target.btnSend = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnClear = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnSendVoice = Utils.findRequiredView(source, R.id.btn_send_voice, "field 'btnSendVoice'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatVoiceAddTextFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnVoice = null;
    target.tvLanguage = null;
    target.tvPress = null;
    target.btnSend = null;
    target.btnClear = null;
    target.btnSendVoice = null;
  }
}
