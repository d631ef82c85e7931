/*
 * Binds TxtDisplayActivity's content and tvReload fields to views found in its layout, and clears
 * both fields again on unbind.
 */
package com.branoro.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import binding.util.ViewFinder;

import butterknife.Unbinder;

import com.branoro.oss.R;

public class TxtDisplayActivity_ViewBinding implements Unbinder {
  public TxtDisplayActivity target;

  @UiThread
  public TxtDisplayActivity_ViewBinding(TxtDisplayActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TxtDisplayActivity_ViewBinding(TxtDisplayActivity target, View source) {
    this.target = target;

    target.content = ViewFinder.findViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tvReload = ViewFinder.findViewAsType(source, com.gedc.waychat.R.id.tv_reload, "field 'tvReload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TxtDisplayActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails fast instead of clearing
    // again.
    this.target = null;

    target.content = null;
    target.tvReload = null;
  }
}
