/*
 * Gives typed access to the contact book layout: a FrameLayout root holding an access panel, a
 * call frame, a dialog TextView, a sticky-header contact list and a Sidebar. inflate creates the
 * layout and calls bind. bind resolves the five children by ID and fails with the resource name of
 * the first missing one. The resulting holder keeps the views in final fields, and getRoot returns
 * the root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.Sidebar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class FragmentContactBookBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout accessLayout;

  @NonNull
  public final FrameLayout callFrame;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final StickyListHeadersListView contactsList;

  @NonNull
  public final Sidebar sidebar;

  public FragmentContactBookBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout accessLayout, @NonNull FrameLayout callFrame,
      @NonNull TextView dialogText, @NonNull StickyListHeadersListView contactsList,
      @NonNull Sidebar sidebar) {
    this.root = root;
    this.accessLayout = accessLayout;
    this.callFrame = callFrame;
    this.dialogText = dialogText;
    this.contactsList = contactsList;
    this.sidebar = sidebar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContactBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own root; a requested attach happens
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBookBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any null lookup breaks to the throw after this block, with id still set to the ID that
    // failed.
    missingId: {
      id = R.id.access_layout;
      LinearLayout accessLayout = rootView.findViewById(id);
      if (accessLayout == null) {
        break missingId;
      }

      id = R.id.call_frame;
      FrameLayout callFrame = rootView.findViewById(id);
      if (callFrame == null) {
        break missingId;
      }

      id = R.id.dialog_tv;
      TextView dialogText = rootView.findViewById(id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.lv_contacts;
      StickyListHeadersListView contactsList = rootView.findViewById(id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.sidebar;
      Sidebar sidebar = rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }

      // Reached only when all five children exist; rootView must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new FragmentContactBookBinding((FrameLayout) rootView, accessLayout, callFrame,
          dialogText, contactsList, sidebar);
    }
    // Names the missing view by resource name, for example lv_contacts, rather than by its integer
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
