/*
 * Wraps fragment_organization_choose, a LinearLayout root with a pulldown ImageButton and a
 * RecyclerView. bind looks up pulldown first, then recyclerView, and throws a NullPointerException
 * carrying the resource name of the first one missing. Both inflate methods go through bind.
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

public final class FragmentOrganizationChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton pulldown;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentOrganizationChooseBinding(@NonNull LinearLayout rootView,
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
  public static FragmentOrganizationChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; the root is added to it by addView
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_organization_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationChooseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Example: if pulldown exists but recyclerView does not, id is left at
    // com.gedc.waychat.R.id.recyclerView, and that constant is the one passed to getResourceName.
    missingId: {
      id = R.id.pulldown;
      ImageButton pulldown = rootView.findViewById(R.id.pulldown);
      if (pulldown == null) {
        break missingId;
      }

      // recyclerView's id comes from com.gedc.waychat.R, while pulldown's comes from
      // com.branoro.connect.R. Both values must match ids in the inflated layout.
      id = com.gedc.waychat.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(com.gedc.waychat.R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another type throws ClassCastException.
      return new FragmentOrganizationChooseBinding((LinearLayout) rootView, pulldown, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
