/*
 * Binds a select-all row made of a McCheckBox and a title TextView under a ConstraintLayout root.
 * inflate builds the row and passes its root to bind, which finds the checkbox and then the title.
 * bind throws a NullPointerException naming the first id that finds nothing. The layout and the
 * two ids are taken from three different R classes, so a change to any one of them can make bind
 * fail.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.oss.R;

public final class PContactsRecycleGroupMemberSelectAllBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView title;

  public PContactsRecycleGroupMemberSelectAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull McCheckBox checkbox, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsRecycleGroupMemberSelectAllBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsRecycleGroupMemberSelectAllBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R while the ids are read through other R classes.
    // Each id must match the one this layout assigns.
    View root = inflater.inflate(
        com.branoro.connect.R.layout.p_contacts_recycle_group_member_select_all, parent, false);
    // attachToParent true needs a non-null parent, because the one-argument overload passes null
    // and addView would then throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleGroupMemberSelectAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from the imported R, not from the class that supplies the layout.
      id = R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // The title id is taken from com.gedc.waychat.R. A layout using a different title id makes bind
      // throw here.
      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new PContactsRecycleGroupMemberSelectAllBinding((ConstraintLayout) rootView, checkbox,
          title);
    }
    // Names the missing view by the resource name of whichever id was tried last, either checkbox
    // or title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
