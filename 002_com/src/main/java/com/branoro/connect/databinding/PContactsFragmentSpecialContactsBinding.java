/*
 * Binds the p_contacts_fragment_special_contacts layout, a FrameLayout root with one RecyclerView
 * for contacts. inflate builds the tree and calls bind. bind finds contacts_list by ID and either
 * returns the binding or throws NullPointerException naming that ID.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PContactsFragmentSpecialContactsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView contactsList;

  public PContactsFragmentSpecialContactsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contactsList) {
    this.rootView = rootView;
    this.contactsList = contactsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout instance on every call, which is the view a caller places into
    // its container.
    return rootView;
  }

  @NonNull
  public static PContactsFragmentSpecialContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsFragmentSpecialContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null the root gets no layout params from it, so the layout_ attributes on the
    // root element are not applied.
    View root = inflater.inflate(R.layout.p_contacts_fragment_special_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsFragmentSpecialContactsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID name.
    int id;
    missingId: {
      id = R.id.contacts_list;
      RecyclerView contactsList = rootView.findViewById(id);
      if (contactsList == null) {
        break missingId;
      }

      return new PContactsFragmentSpecialContactsBinding((FrameLayout) rootView, contactsList);
    }
    // Reached only through the break above, with id still set to contacts_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
