/*
 * Binds PocSettingActivity's host, message-port and file-port inputs and its setting button, then
 * nulls them on unbind. Each lookup throws when the id is missing or the view has another class. A
 * second unbind throws IllegalStateException. The class is final, so unbind has no @CallSuper.
 */
package com.drarezo.start.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.google.android.material.textfield.TextInputEditText;
import com.drarezo.widget.McButton;

public final class PocSettingActivity_ViewBinding implements Unbinder {
  public PocSettingActivity target;

  @UiThread
  public PocSettingActivity_ViewBinding(PocSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PocSettingActivity_ViewBinding(PocSettingActivity target, View source) {
    this.target = target;

    // The field names differ from the ids (login_host_et becomes hostET), and each failure message
    // uses the field name.
    target.hostET = Utils.findRequiredViewAsType(source, R.id.login_host_et, "field 'hostET'", TextInputEditText.class);
    target.msgPortET = Utils.findRequiredViewAsType(source, R.id.login_msg_port, "field 'msgPortET'", TextInputEditText.class);
    target.filePortET = Utils.findRequiredViewAsType(source, R.id.login_file_port, "field 'filePortET'", TextInputEditText.class);
    target.setBtn = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setBtn'", McButton.class);
  }

  @Override
  public void unbind() {
    PocSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostET = null;
    target.msgPortET = null;
    target.filePortET = null;
    target.setBtn = null;
  }
}
