/*
 * Assigns NetworkDetectionActivity's content field from a layout, using the id from
 * com.branoro.oss.R, and clears it on unbind.
 */
package com.drarezo.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;


import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.oss.R;

public class NetworkDetectionActivity_ViewBinding implements Unbinder {
  public NetworkDetectionActivity target;

  @UiThread
  public NetworkDetectionActivity_ViewBinding(NetworkDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkDetectionActivity_ViewBinding(NetworkDetectionActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkDetectionActivity target = this.target;
    // Throws if already unbound. Otherwise it drops the target reference before nulling the
    // content field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
