/*
 * Binds a header whose only required child is a RecyclerView named nodeTitle inside a LinearLayout
 * root. inflate builds the tree detached, attaches it by hand when asked, and passes the root to
 * bind. bind throws a NullPointerException naming node_title if that view is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PContactsRecycleHeaderOrganizationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView nodeTitle;

  public PContactsRecycleHeaderOrganizationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView nodeTitle) {
    this.rootView = rootView;
    this.nodeTitle = nodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsRecycleHeaderOrganizationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsRecycleHeaderOrganizationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the returned view is the layout root, which bind needs.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.p_contacts_recycle_header_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleHeaderOrganizationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.node_title;
      RecyclerView nodeTitle = rootView.findViewById(id);
      if (nodeTitle == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here.
      return new PContactsRecycleHeaderOrganizationBinding((LinearLayout) rootView, nodeTitle);
    }
    // Reached only when node_title is absent, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
