/*
 * Looks up the views of a group member search row by id, including the role label button, and
 * stores them on GroupMemberSearchAdapter.ItemHolder; unbind releases them again. The constructor
 * must run first. A second unbind throws, because the first one already cleared target.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public class GroupMemberSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public GroupMemberSearchAdapter.ItemHolder target;

  @UiThread
  public GroupMemberSearchAdapter$ItemHolder_ViewBinding(GroupMemberSearchAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view is of another class, and
    // the message names the field.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", McButton.class);
    target.checkbox = Utils.findRequiredViewAsType(source, com.branoro.oss.R.id.checkbox, "field 'checkbox'", McCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberSearchAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is why the check above fails on repeat calls.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.description = null;
    target.label = null;
    target.checkbox = null;
  }
}
