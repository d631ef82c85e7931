/*
 * Fills an app-result row holder's avatar, name and add button from its row view and nulls them
 * again on unbind. A second unbind throws.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.branoro.wrap.R;

public class AppSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public AppSearchAdapter.ItemHolder target;

  @UiThread
  public AppSearchAdapter$ItemHolder_ViewBinding(AppSearchAdapter.ItemHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // btn_add comes from the app's R while avatar and name come from com.branoro.wrap's, matching
    // the ids in the holder's @BindView annotations.
    target.btnAdd = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.btn_add, "field 'btnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSearchAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.btnAdd = null;
  }
}
