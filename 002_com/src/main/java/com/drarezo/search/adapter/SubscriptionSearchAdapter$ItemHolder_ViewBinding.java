/*
 * Looks up the avatar, name and subscribe button of a subscription search row and stores them in
 * the holder's fields, failing if a view is missing or of the wrong class. The subscribe button is
 * found under the btn_add ID. unbind nulls target first and then the fields, so a second call
 * throws.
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

public class SubscriptionSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public SubscriptionSearchAdapter.ItemHolder target;

  @UiThread
  public SubscriptionSearchAdapter$ItemHolder_ViewBinding(SubscriptionSearchAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.btnSubscribe = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.btn_add, "field 'btnSubscribe'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionSearchAdapter.ItemHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.btnSubscribe = null;
  }
}
