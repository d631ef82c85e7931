/*
 * Copies the name and address text views out of an inflated row into an address child holder's
 * fields, and clears those fields again when unbind is called.
 */
package com.drarezo.mail.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarezo.mail.R;

public class AddressListAdapter$AddressChildItemHolder_ViewBinding implements Unbinder {
  public AddressListAdapter.AddressChildItemHolder target;

  @UiThread
  public AddressListAdapter$AddressChildItemHolder_ViewBinding(
      AddressListAdapter.AddressChildItemHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListAdapter.AddressChildItemHolder target = this.target;
    // Unbinding a second time throws, because the first call already set target to null; the local
    // copy lets the holder's fields be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
  }
}
