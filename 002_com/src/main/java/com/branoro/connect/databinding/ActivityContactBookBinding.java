/*
 * Wraps activity_contact_book, a FrameLayout root holding an access row, a call frame, a dialog
 * text, a floating button, a StickyListHeadersListView and a Sidebar. inflate creates the tree and
 * passes it to bind. bind looks up the six children in a fixed order and either builds the binding
 * or throws with the resource name of the first child it cannot find. The fields are final, so one
 * instance stays tied to one inflated tree.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.Sidebar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class ActivityContactBookBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout accessLayout;

  @NonNull
  public final FrameLayout callFrame;

  @NonNull
  public final TextView dialogTv;

  @NonNull
  public final ImageView floatingButton;

  @NonNull
  public final StickyListHeadersListView lvContacts;

  @NonNull
  public final Sidebar sidebar;

  /**
   * The constructor does no checks of its own; bind supplies views it has already confirmed to be
   * non-null.
   */
  public ActivityContactBookBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accessLayout, @NonNull FrameLayout callFrame,
      @NonNull TextView dialogTv, @NonNull ImageView floatingButton,
      @NonNull StickyListHeadersListView lvContacts, @NonNull Sidebar sidebar) {
    this.rootView = rootView;
    this.accessLayout = accessLayout;
    this.callFrame = callFrame;
    this.dialogTv = dialogTv;
    this.floatingButton = floatingButton;
    this.lvContacts = lvContacts;
    this.sidebar = sidebar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent, so the root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the root stays detached until the explicit addView;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_contact_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent;
      // access_layout is checked first.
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
      TextView dialogTv = rootView.findViewById(id);
      if (dialogTv == null) {
        break missingId;
      }

      id = R.id.floating_button;
      ImageView floatingButton = rootView.findViewById(id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.lv_contacts;
      // The assignment casts the found view to StickyListHeadersListView, so a view with id
      // lv_contacts of another class throws ClassCastException rather than taking the missing-id
      // path.
      StickyListHeadersListView lvContacts = rootView.findViewById(id);
      if (lvContacts == null) {
        break missingId;
      }

      id = R.id.sidebar;
      Sidebar sidebar = rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a FrameLayout for this cast
      // to pass.
      return new ActivityContactBookBinding((FrameLayout) rootView, accessLayout, callFrame,
          dialogTv, floatingButton, lvContacts, sidebar);
    }
    // id still holds the value assigned just before the failing lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
