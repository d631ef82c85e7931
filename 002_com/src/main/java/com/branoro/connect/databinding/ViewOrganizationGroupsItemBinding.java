/*
 * Binds a list-item layout whose LinearLayout root holds a CheckBox and a TextView. inflate
 * creates the layout and passes its root to bind, which finds the checkbox and then the text view
 * and throws naming the first one not found. The layout id is written in full because the imported
 * R supplies child ids only.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.oss.R;

/**
 * Ids come from com.branoro.oss.R and com.branoro.wrap.R. Each must equal the id the layout assigns,
 * or the lookup returns null and bind throws naming it.
 */
public final class ViewOrganizationGroupsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by id, unlike rootView, which is the inflated root itself.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView nameTv;

  public ViewOrganizationGroupsItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrganizationGroupsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrganizationGroupsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root is returned unattached and parent is used only for layout
    // params, so the caller must add the view itself.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_organization_groups_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrganizationGroupsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      CheckBox checkbox = rootView.findViewById(R.id.checkbox);
      if (checkbox == null) {
        id = R.id.checkbox;
        break missingId;
      }

      TextView nameTv = rootView.findViewById(com.branoro.wrap.R.id.name_tv);
      if (nameTv == null) {
        id = com.branoro.wrap.R.id.name_tv;
        break missingId;
      }

      // Both children are non-null here; the root cast fails with ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ViewOrganizationGroupsItemBinding((LinearLayout) rootView, checkbox, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
