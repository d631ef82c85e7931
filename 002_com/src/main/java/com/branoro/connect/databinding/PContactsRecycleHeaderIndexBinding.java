/*
 * Binds the index header of a contacts list under a LinearLayout root. It holds a checkbox image,
 * a file transfer entry, a focused entry, and group and organization entries with their icons.
 * inflate builds the header detached and passes its root to bind, which looks up the seven
 * children by id in a fixed order. bind throws a NullPointerException naming the first id that
 * finds nothing. The layout and six of the ids come from one R class while checkbox comes from the
 * imported R, so both must agree with the ids the layout assigns.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.branoro.oss.R;

public final class PContactsRecycleHeaderIndexBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Though named checkbox, this is an AppCompatImageView, so it has no checked state of its own.
   */
  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final LinearLayout fileTransferItem;

  @NonNull
  public final LinearLayout focusedItem;

  @NonNull
  public final AppCompatImageView groupIcon;

  @NonNull
  public final LinearLayout groupItem;

  @NonNull
  public final AppCompatImageView orgIcon;

  @NonNull
  public final LinearLayout organizationItem;

  public PContactsRecycleHeaderIndexBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView checkbox, @NonNull LinearLayout fileTransferItem,
      @NonNull LinearLayout focusedItem, @NonNull AppCompatImageView groupIcon,
      @NonNull LinearLayout groupItem, @NonNull AppCompatImageView orgIcon,
      @NonNull LinearLayout organizationItem) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.fileTransferItem = fileTransferItem;
    this.focusedItem = focusedItem;
    this.groupIcon = groupIcon;
    this.groupItem = groupItem;
    this.orgIcon = orgIcon;
    this.organizationItem = organizationItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsRecycleHeaderIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsRecycleHeaderIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R even though the imported R is another class.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_recycle_header_index,
        parent, false);
    // Attaching is done by hand after a detached inflate so that bind receives the layout root. A
    // null parent here would make addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleHeaderIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the checkbox id is read through the imported R. The rest are read through
      // com.branoro.connect.R.
      id = R.id.checkbox;
      AppCompatImageView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.file_transfer_item;
      LinearLayout fileTransferItem = rootView.findViewById(id);
      if (fileTransferItem == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.focused_item;
      LinearLayout focusedItem = rootView.findViewById(id);
      if (focusedItem == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.group_icon;
      AppCompatImageView groupIcon = rootView.findViewById(id);
      if (groupIcon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.group_item;
      LinearLayout groupItem = rootView.findViewById(id);
      if (groupItem == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.org_icon;
      AppCompatImageView orgIcon = rootView.findViewById(id);
      if (orgIcon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.organization_item;
      LinearLayout organizationItem = rootView.findViewById(id);
      if (organizationItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PContactsRecycleHeaderIndexBinding((LinearLayout) rootView, checkbox,
          fileTransferItem, focusedItem, groupIcon, groupItem, orgIcon, organizationItem);
    }
    // The message carries the resource name of the id last tried, so it shows which of the seven
    // views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
