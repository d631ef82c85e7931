/*
 * Holds typed references to the three child views of the p_contacts_fragement_group_member layout,
 * whose root is a ConstraintLayout. The inflate overloads build the view tree from that layout and
 * hand it to bind. bind finds each child by ID and either returns a binding or throws. bind can
 * also be called on a tree that is already inflated.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.McSidebar;
import com.branoro.connect.R;

public final class PContactsFragementGroupMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView indexView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final McSidebar sidebar;

  public PContactsFragementGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView indexView, @NonNull RecyclerView listView, @NonNull McSidebar sidebar) {
    this.rootView = rootView;
    this.indexView = indexView;
    this.listView = listView;
    this.sidebar = sidebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsFragementGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsFragementGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding the root to it. Adding happens below, and only when asked; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.p_contacts_fragement_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsFragementGroupMemberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID name.
    int id;
    // Breaking out of this labeled block leaves id at the last ID tried. So if index_view is found
    // but list_view is not, the message names list_view.
    missingId: {
      id = R.id.index_view;
      TextView indexView = rootView.findViewById(id);
      if (indexView == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.sidebar;
      McSidebar sidebar = rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new PContactsFragementGroupMemberBinding((ConstraintLayout) rootView, indexView,
          listView, sidebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
