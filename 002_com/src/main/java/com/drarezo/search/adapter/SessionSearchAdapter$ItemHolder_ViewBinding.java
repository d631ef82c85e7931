/*
 * Binds each view field of a session search row holder to its view in the row layout, and clears
 * those fields again on unbind. The constructor looks up six views by resource ID, and each lookup
 * fails with an exception if the view is missing or, for typed lookups, of the wrong class. unbind
 * works once: it nulls target first, so a second call hits the null check and throws.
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

public class SessionSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public SessionSearchAdapter.ItemHolder target;

  @UiThread
  public SessionSearchAdapter$ItemHolder_ViewBinding(SessionSearchAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.callBtn = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.call_btn, "field 'callBtn'", AppCompatImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, com.branoro.oss.R.id.checkbox, "field 'checkbox'", McCheckBox.class);
    // The star is looked up without a type, so any View subclass in the layout is accepted.
    target.star = Utils.findRequiredView(source, com.gedc.waychat.R.id.img_star, "field 'star'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionSearchAdapter.ItemHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the holder fields means a repeated unbind fails fast instead of
    // nulling fields twice.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.description = null;
    target.callBtn = null;
    target.checkbox = null;
    target.star = null;
  }
}
