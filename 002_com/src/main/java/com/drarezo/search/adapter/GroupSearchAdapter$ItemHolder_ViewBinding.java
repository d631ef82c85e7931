/*
 * Wires the views of one group search row into GroupSearchAdapter.ItemHolder, then clears them
 * again. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * name. The constructor fills the fields from ids spread over three R classes. A missing or
 * wrongly typed view makes its lookup throw, so the row layout must contain all five.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public class GroupSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public GroupSearchAdapter.ItemHolder target;

  @UiThread
  public GroupSearchAdapter$ItemHolder_ViewBinding(GroupSearchAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, com.branoro.oss.R.id.checkbox, "field 'checkbox'", McCheckBox.class);
    target.star = Utils.findRequiredView(source, com.gedc.waychat.R.id.img_star, "field 'star'");
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSearchAdapter.ItemHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.checkbox = null;
    target.star = null;
    target.description = null;
  }
}
