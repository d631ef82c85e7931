/*
 * Binds the five views of a GroupsAdapter.ItemHolder from an inflated row and releases them again.
 * The constructor looks up each view by id in the source view and stores it in the holder's public
 * fields. unbind nulls the same fields and may run only once per binding, since a second call
 * finds target already cleared and throws.
 */
package com.drarezo.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public class GroupsAdapter$ItemHolder_ViewBinding implements Unbinder {
    public GroupsAdapter.ItemHolder target;

    @UiThread
    public GroupsAdapter$ItemHolder_ViewBinding(GroupsAdapter.ItemHolder target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is absent or has the wrong
        // type, so the row layout must contain all five ids.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, com.drarezo.contacts.R.id.checkbox, "field 'checkbox'", McCheckBox.class);
        target.star = Utils.findRequiredView(source, com.gedc.waychat.R.id.img_star, "field 'star'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupsAdapter.ItemHolder target = this.target;
        // Clearing target before the fields is what makes a repeated unbind detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.description = null;
        target.checkbox = null;
        target.star = null;
    }
}
