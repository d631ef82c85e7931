/*
 * Wraps a layout whose whole tree is one TextView. inflate builds
 * p_contacts_recycle_item_group_member_title, and bind only casts the root, with no child lookups
 * and therefore no missing-view error.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PContactsRecycleItemGroupMemberTitleBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  public PContactsRecycleItemGroupMemberTitleBinding(@NonNull TextView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static PContactsRecycleItemGroupMemberTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsRecycleItemGroupMemberTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added to parent after inflating, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.p_contacts_recycle_item_group_member_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleItemGroupMemberTitleBinding bind(@NonNull View rootView) {
    // Explicit null check that uses the parameter name as the message, since no findViewById call
    // runs that could fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a TextView throws ClassCastException here.
    return new PContactsRecycleItemGroupMemberTitleBinding((TextView) rootView);
  }
}
