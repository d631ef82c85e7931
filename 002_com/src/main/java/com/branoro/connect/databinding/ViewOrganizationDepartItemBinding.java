/*
 * Binds a list-item layout whose LinearLayout root holds a CheckBox, a FrameLayout and a TextView.
 * inflate creates the layout and hands the root to bind. bind looks up each child in the order
 * checkbox, frame, text, using the id field from whichever R class declares it, and throws naming
 * the first one that is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.oss.R;

/**
 * Ids come from com.branoro.oss.R, com.branoro.connect.R and com.branoro.wrap.R. Each must equal the id
 * the layout gives that view, or bind throws naming it.
 */
public final class ViewOrganizationDepartItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout flCheckbox;

  @NonNull
  public final TextView nameTv;

  public ViewOrganizationDepartItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull FrameLayout flCheckbox, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.flCheckbox = flCheckbox;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrganizationDepartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrganizationDepartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Written in full because the imported R supplies only the checkbox id.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_organization_depart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrganizationDepartItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // R here is the import at the top of the file; the two lookups below name their R classes in
      // full.
      CheckBox checkbox = rootView.findViewById(R.id.checkbox);
      if (checkbox == null) {
        id = R.id.checkbox;
        break missingId;
      }

      FrameLayout flCheckbox = rootView.findViewById(com.branoro.connect.R.id.fl_checkbox);
      if (flCheckbox == null) {
        id = com.branoro.connect.R.id.fl_checkbox;
        break missingId;
      }

      TextView nameTv = rootView.findViewById(com.branoro.wrap.R.id.name_tv);
      if (nameTv == null) {
        id = com.branoro.wrap.R.id.name_tv;
        break missingId;
      }

      // Reaching this line means all three children were found; only the root cast can still fail,
      // with ClassCastException if the root is not a LinearLayout.
      return new ViewOrganizationDepartItemBinding((LinearLayout) rootView, checkbox, flCheckbox,
          nameTv);
    }
    // Reports by resource name, so a missing frame shows its package:type/name string instead of
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
