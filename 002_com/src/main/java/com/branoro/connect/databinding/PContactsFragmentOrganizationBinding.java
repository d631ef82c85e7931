/*
 * Binds the p_contacts_fragment_organization layout, whose CoordinatorLayout root holds an
 * organization RecyclerView and an McSearchView. inflate builds the tree from the layout and calls
 * bind. bind looks up org_list and then search, and returns a binding only when both exist.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McSearchView;
import com.branoro.connect.R;

public final class PContactsFragmentOrganizationBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView orgList;

  /**
   * Found under the ID search and kept with its concrete McSearchView type.
   */
  @NonNull
  public final McSearchView search;

  public PContactsFragmentOrganizationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView orgList, @NonNull McSearchView search) {
    this.rootView = rootView;
    this.orgList = orgList;
    this.search = search;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsFragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsFragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_contacts_fragment_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsFragmentOrganizationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID name.
    int id;
    missingId: {
      id = R.id.org_list;
      // If org_list is absent, the search lookup never runs. So in that case the error names
      // org_list, even when search is missing too.
      RecyclerView orgList = rootView.findViewById(id);
      if (orgList == null) {
        break missingId;
      }

      id = R.id.search;
      McSearchView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so the layout's root element must be that type or a
      // subclass of it.
      return new PContactsFragmentOrganizationBinding((CoordinatorLayout) rootView, orgList, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
