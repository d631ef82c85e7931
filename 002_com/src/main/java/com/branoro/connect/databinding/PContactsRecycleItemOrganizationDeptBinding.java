/*
 * Wraps the department row. inflate builds p_contacts_recycle_item_organization_dept, and bind
 * looks up five child views by id, then stores them with the ConstraintLayout root in final
 * fields. The ids come from four R classes, and an id missing from the inflated tree makes bind
 * throw with that id's name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public final class PContactsRecycleItemOrganizationDeptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView userCount;

  /**
   * No checks here; only bind guarantees that each view was found.
   */
  public PContactsRecycleItemOrganizationDeptBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull McCheckBox checkbox,
      @NonNull AppCompatImageView icon, @NonNull TextView name, @NonNull TextView userCount) {
    this.root = rootView;
    this.arrow = arrow;
    this.checkbox = checkbox;
    this.icon = icon;
    this.name = name;
    this.userCount = userCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root's XML layout parameters are not applied to any
   * container.
   */
  @NonNull
  public static PContactsRecycleItemOrganizationDeptBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent only triggers the later addView, which needs a non-null parent; inflating
   * itself never attaches.
   */
  @NonNull
  public static PContactsRecycleItemOrganizationDeptBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_recycle_item_organization_dept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleItemOrganizationDeptBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run arrow, checkbox, icon, name, user_count and stop at the first miss, so only that
    // id is reported; a layout lacking both icon and user_count reports icon.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = com.branoro.oss.R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // icon is typed AppCompatImageView. A view with this id of an incompatible type throws
      // ClassCastException rather than the missing-view error.
      id = com.gedc.waychat.R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.user_count;
      TextView userCount = rootView.findViewById(id);
      if (userCount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PContactsRecycleItemOrganizationDeptBinding((ConstraintLayout) rootView, arrow,
          checkbox, icon, name, userCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
