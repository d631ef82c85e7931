/*
 * Binds the department search-result row layout to typed view references. inflate builds the tree
 * from that layout and hands its root to bind. bind looks up two TextViews by id and wraps them
 * with the RelativeLayout root, throwing NullPointerException with the resource name of the first
 * id it cannot find. The imported R class supplies only the name id, while the layout and the
 * parent-department id come from a different R class.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class ViewAdapterOrgDepartSearchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView parentDepartName;

  public ViewAdapterOrgDepartSearchBinding(@NonNull RelativeLayout root, @NonNull TextView name,
      @NonNull TextView parentDepartName) {
    this.root = root;
    this.name = name;
    this.parentDepartName = parentDepartName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAdapterOrgDepartSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterOrgDepartSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the returned view is the layout root that bind expects. parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_adapter_org_depart_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterOrgDepartSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so if name is found but parent_depart_name is not, the message
    // names parent_depart_name.
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.parent_depart_name;
      TextView parentDepartName = rootView.findViewById(com.branoro.connect.R.id.parent_depart_name);
      if (parentDepartName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ViewAdapterOrgDepartSearchBinding((RelativeLayout) rootView, name,
          parentDepartName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
