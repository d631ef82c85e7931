/*
 * Wraps fragment_organization_groups_choose, whose LinearLayout root holds a pulldown ImageButton
 * and a RecyclerView. It has the same shape as the organization choose binding but inflates a
 * different layout resource. The inflate overloads build the view tree and pass its root to bind,
 * which returns a binding only when both children are found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentOrganizationGroupsChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton pulldown;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentOrganizationGroupsChooseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton pulldown, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pulldown = pulldown;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizationGroupsChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationGroupsChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the parent can supply layout params during inflation
    // without the inflater adding the root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_organization_groups_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationGroupsChooseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Example: with pulldown missing, id stays R.id.pulldown, the recyclerView lookup never runs,
    // and the message names pulldown.
    missingId: {
      id = R.id.pulldown;
      ImageButton pulldown = rootView.findViewById(R.id.pulldown);
      if (pulldown == null) {
        break missingId;
      }

      // This id is taken from com.gedc.waychat.R, unlike the layout and pulldown ids, which come
      // from com.branoro.connect.R.
      id = com.gedc.waychat.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(com.gedc.waychat.R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another type throws ClassCastException.
      return new FragmentOrganizationGroupsChooseBinding((LinearLayout) rootView, pulldown,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
