/*
 * Binds AppBytesActivity's content field for ButterKnife by finding the required TextView under a
 * root view, which is the window's decor view by default. unbind clears both the activity
 * reference and the field.
 */
package com.drarezo.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.oss.R;

public class AppBytesActivity_ViewBinding implements Unbinder {
  public AppBytesActivity target;

  @UiThread
  public AppBytesActivity_ViewBinding(AppBytesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppBytesActivity_ViewBinding(AppBytesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the ID is missing or the view is not a
    // TextView.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppBytesActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
