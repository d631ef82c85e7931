/*
 * Binds a list-item layout whose RelativeLayout root holds an ImageView, a plain View and a
 * TextView. inflate creates the layout and passes its root to bind, which checks arrow, line and
 * titleTv in that order and throws naming the first one not found. A binding is built only when
 * all three lookups succeed.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

/**
 * arrow's id comes from com.branoro.wrap.R while the layout, line and titleTv use
 * com.branoro.connect.R. Each id must equal the layout's, or bind throws.
 */
public final class ViewOrganizationTitleListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as View, so a widget of any class with this id passes the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView titleTv;

  public ViewOrganizationTitleListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull View line, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.line = line;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrganizationTitleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrganizationTitleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named in full because the imported R supplies only the arrow id.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_organization_title_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrganizationTitleListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked first, so if several children are missing only this one is named.
      ImageView arrow = rootView.findViewById(R.id.arrow);
      if (arrow == null) {
        id = R.id.arrow;
        break missingId;
      }

      View line = rootView.findViewById(com.branoro.connect.R.id.line);
      if (line == null) {
        id = com.branoro.connect.R.id.line;
        break missingId;
      }

      TextView titleTv = rootView.findViewById(com.branoro.connect.R.id.title_tv);
      if (titleTv == null) {
        id = com.branoro.connect.R.id.title_tv;
        break missingId;
      }

      // Only the root cast can still fail here, with ClassCastException if the root is not a
      // RelativeLayout.
      return new ViewOrganizationTitleListItemBinding((RelativeLayout) rootView, arrow, line,
          titleTv);
    }
    // getResourceName yields package:type/name for the message and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
