/*
 * Binds the title text and arrow view of a GroupsAdapter.TitleHolder from its row and clears them
 * on unbind; as with the item binding, a second unbind throws.
 */
package com.drarezo.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarezo.contacts.R;

public class GroupsAdapter$TitleHolder_ViewBinding implements Unbinder {
    public GroupsAdapter.TitleHolder target;

    @UiThread
    public GroupsAdapter$TitleHolder_ViewBinding(GroupsAdapter.TitleHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The arrow is looked up as a plain View, since the adapter only rotates it.
        target.arrow = Utils.findRequiredView(source, com.branoro.wrap.R.id.arrow, "field 'arrow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupsAdapter.TitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.arrow = null;
    }
}
