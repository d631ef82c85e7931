/*
 * Gives typed access to six views of the activity_group_call layout: confirmLayout, dialogTv, a
 * StickyListHeadersListView named groupMemberList, an ok Button, a RecyclerView named selected and
 * a Sidebar. inflate builds the tree and bind finds each child by ID. bind stops at the first
 * missing view with a NullPointerException that names it. All IDs here come from the same R class,
 * and the root itself must be a FrameLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.Sidebar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class ActivityGroupCallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final TextView dialogTv;

  /**
   * Declared as the StickyListHeadersListView from the library imported above. The assignment in
   * bind requires the view under group_member_list to be that class.
   */
  @NonNull
  public final StickyListHeadersListView groupMemberList;

  @NonNull
  public final Button ok;

  @NonNull
  public final RecyclerView selected;

  /**
   * Sidebar comes from the com.branoro.widget package, and the view under the sidebar ID must be
   * of that type.
   */
  @NonNull
  public final Sidebar sidebar;

  public ActivityGroupCallBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout confirmLayout, @NonNull TextView dialogTv,
      @NonNull StickyListHeadersListView groupMemberList, @NonNull Button ok,
      @NonNull RecyclerView selected, @NonNull Sidebar sidebar) {
    this.rootView = rootView;
    this.confirmLayout = confirmLayout;
    this.dialogTv = dialogTv;
    this.groupMemberList = groupMemberList;
    this.ok = ok;
    this.selected = selected;
    this.sidebar = sidebar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_call, parent, false);
    // With attachToParent true, a null parent leads to addView being called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupCallBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.confirm_layout;
      LinearLayout confirmLayout = rootView.findViewById(id);
      if (confirmLayout == null) {
        break missingId;
      }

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

      // The order of the lookups decides which ID is reported when more than one view is missing.
      // For example, if both ok and sidebar are absent, ok is named.
      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.selected;
      RecyclerView selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.sidebar;
      Sidebar sidebar = rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }

      return new ActivityGroupCallBinding((FrameLayout) rootView, confirmLayout, dialogTv,
          groupMemberList, ok, selected, sidebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
