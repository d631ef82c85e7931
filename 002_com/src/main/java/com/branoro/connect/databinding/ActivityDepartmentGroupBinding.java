/*
 * Binds a layout whose root is a SmartRefreshLayout wrapping a RecyclerView. inflate inflates the
 * layout from com.branoro.connect.R and hands the root to bind. bind finds the list by an id taken
 * from com.gedc.waychat.R and builds the instance, or throws a NullPointerException naming that
 * id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDepartmentGroupBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters come in the order root, list, refresh layout, unlike the field order. Swapping the
   * last two arguments would not compile, because their types differ.
   */
  public ActivityDepartmentGroupBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    // bind passes the root here as well, so refreshLayout and rootView are one object.
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepartmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepartmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the view is added only through the explicit addView below.
    // That call needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_department_group, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepartmentGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // Ids come from com.gedc.waychat.R while the layout comes from com.branoro.connect.R, so both
      // must resolve mRecyclerView to the same id.
      id = R.id.mRecyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast after the list lookup, so a wrong root type shows up as
      // ClassCastException only when the list exists.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new ActivityDepartmentGroupBinding((SmartRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    // The message carries the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
