/*
 * Binds the activity_group_member layout to final typed fields: a FrameLayout root holding a
 * TextView, a StickyListHeadersListView and a Sidebar. The inflate overloads inflate the layout
 * and delegate to bind. bind finds the three children by id and either builds the object or throws
 * naming the first id it could not find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.Sidebar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class ActivityGroupMemberBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView dialogTv;

  @NonNull
  public final StickyListHeadersListView groupMemberList;

  @NonNull
  public final Sidebar sidebar;

  public ActivityGroupMemberBinding(@NonNull FrameLayout rootView, @NonNull TextView dialogTv,
      @NonNull StickyListHeadersListView groupMemberList, @NonNull Sidebar sidebar) {
    this.rootView = rootView;
    this.dialogTv = dialogTv;
    this.groupMemberList = groupMemberList;
    this.sidebar = sidebar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps root as the layout's own top view, so
    // bind receives that view and not the parent.
    View root = inflater.inflate(R.layout.activity_group_member, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call fails with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dialog_tv;
      TextView dialogTv = rootView.findViewById(id);
      if (dialogTv == null) {
        break missingId;
      }

      id = R.id.group_member_list;
      StickyListHeadersListView groupMemberList = rootView.findViewById(id);
      if (groupMemberList == null) {
        break missingId;
      }

      id = R.id.sidebar;
      Sidebar sidebar = rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other root type throws
      // ClassCastException here, after all three lookups succeed.
      return new ActivityGroupMemberBinding((FrameLayout) rootView, dialogTv, groupMemberList,
          sidebar);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
