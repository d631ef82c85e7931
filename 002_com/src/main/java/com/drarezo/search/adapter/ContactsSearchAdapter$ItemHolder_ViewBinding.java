/*
 * Binds the views of a contacts search row to the fields of ContactsSearchAdapter.ItemHolder, and
 * clears them again on unbind. The constructor looks up each view by id inside the row's root view
 * and stores it on the holder. unbind drops the holder reference and nulls those fields, so it
 * must follow construction and can run only once.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public class ContactsSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public ContactsSearchAdapter.ItemHolder target;

  @UiThread
  public ContactsSearchAdapter$ItemHolder_ViewBinding(ContactsSearchAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has another class, and
    // the message names the field, so layout and field must change together.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.callBtn = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.call_btn, "field 'callBtn'", AppCompatImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, com.branoro.oss.R.id.checkbox, "field 'checkbox'", McCheckBox.class);
    target.star = Utils.findRequiredView(source, com.gedc.waychat.R.id.img_star, "field 'star'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsSearchAdapter.ItemHolder target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.description = null;
    target.callBtn = null;
    target.checkbox = null;
    target.star = null;
  }
}
