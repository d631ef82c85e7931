/*
 * Wraps activity_contact_demo: a ConstraintLayout root holding a RecyclerView groupList and a
 * SwipeRefreshLayout refreshLayout. The inflate overloads build the tree and forward it to bind.
 * bind resolves the two children in order and either returns the binding or throws with the name
 * of the first one missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

/**
 * Binding for activity_contact_demo. The unqualified R here is com.gedc.waychat.R, so the layout
 * id is qualified with com.branoro.connect.R.
 */
public final class ActivityContactDemoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public ActivityContactDemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView groupList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.groupList = groupList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_contact_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactDemoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Because of the import, this id must match the value in com.gedc.waychat.R for the lookup
      // to find the view.
      id = R.id.group_list;
      RecyclerView groupList = rootView.findViewById(id);
      if (groupList == null) {
        break missingId;
      }

      // refresh_layout resolves through com.branoro.wrap.R, a third R class in this binding.
      id = com.branoro.wrap.R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires a ConstraintLayout root.
      return new ActivityContactDemoBinding((ConstraintLayout) rootView, groupList, refreshLayout);
    }
    // id is group_list or refresh_layout, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
