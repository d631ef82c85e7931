/*
 * Binds an index-title list item whose RelativeLayout root holds a plain View and a TextView.
 * inflate creates the layout and passes the root to bind, which looks up left and then title and
 * throws naming the first one absent.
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

import com.branoro.connect.R;

/**
 * title's id comes from com.gedc.waychat.R. It must equal the id the layout assigns, or the lookup
 * returns null and bind throws.
 */
public final class ViewOrganizationIndexTitleListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed only as View, so a widget of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View left;

  @NonNull
  public final TextView title;

  public ViewOrganizationIndexTitleListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View left, @NonNull TextView title) {
    this.rootView = rootView;
    this.left = left;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrganizationIndexTitleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrganizationIndexTitleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params while attaching stays off, so the result is this layout's
    // root; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.view_organization_index_title_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrganizationIndexTitleListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants; left is checked first, so it is
      // the one reported when both are missing.
      View left = rootView.findViewById(R.id.left);
      if (left == null) {
        id = R.id.left;
        break missingId;
      }

      TextView title = rootView.findViewById(com.gedc.waychat.R.id.title);
      if (title == null) {
        id = com.gedc.waychat.R.id.title;
        break missingId;
      }

      return new ViewOrganizationIndexTitleListItemBinding((RelativeLayout) rootView, left, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
