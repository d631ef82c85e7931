/*
 * Binds the content RecyclerView of TagEditActivityCustom by id inside the given root view, by
 * default the window's decor view, and unbind sets it back to null. target is cleared on the first
 * unbind, so a second call throws IllegalStateException.
 */
package com.drarezo.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import binding.util.ViewFinder;

import butterknife.Unbinder;

import com.branoro.oss.R;

public class TagEditActivityCustom_ViewBinding implements Unbinder {
  public TagEditActivityCustom target;

  @UiThread
  public TagEditActivityCustom_ViewBinding(TagEditActivityCustom target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagEditActivityCustom_ViewBinding(TagEditActivityCustom target, View source) {
    this.target = target;

    target.content = ViewFinder.findViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagEditActivityCustom target = this.target;
    // Guards against a double unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
