/*
 * Looks up the views of a department search row by id and stores them on
 * DeptSearchAdapter.ItemHolder; unbind releases them again. The constructor must run first, and
 * unbind works only once because it clears target before nulling the fields.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public class DeptSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public DeptSearchAdapter.ItemHolder target;

  @UiThread
  public DeptSearchAdapter$ItemHolder_ViewBinding(DeptSearchAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws here, with the field named in the message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, com.branoro.oss.R.id.checkbox, "field 'checkbox'", McCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeptSearchAdapter.ItemHolder target = this.target;
    // A repeat call fails here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.arrow = null;
    target.checkbox = null;
  }
}
