/*
 * Binds the activity_organization_group_chooser layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which finds the two RelativeLayout children by id and stores
 * them with the LinearLayout root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityOrganizationGroupChooserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout groupByContact;

  @NonNull
  public final RelativeLayout groupByDepartment;

  public ActivityOrganizationGroupChooserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout groupByContact, @NonNull RelativeLayout groupByDepartment) {
    this.rootView = rootView;
    this.groupByContact = groupByContact;
    this.groupByDepartment = groupByDepartment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizationGroupChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganizationGroupChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand below. This means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_organization_group_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizationGroupChooserBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.group_by_contact;
      RelativeLayout groupByContact = rootView.findViewById(id);
      if (groupByContact == null) {
        break missingId;
      }

      id = R.id.group_by_department;
      RelativeLayout groupByDepartment = rootView.findViewById(id);
      if (groupByDepartment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, but only
      // after both child lookups have succeeded.
      return new ActivityOrganizationGroupChooserBinding((LinearLayout) rootView, groupByContact,
          groupByDepartment);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. For
    // example, when only the department view is absent, the name ends in id/group_by_department.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
