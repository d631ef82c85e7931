/*
 * Binds the view_group_type_item layout, a RelativeLayout root with handle and type icons and
 * title and subtitle texts. bind looks up the four child ids in order and throws a
 * NullPointerException naming the first one missing, while contentLayout is the root itself, not a
 * child. inflate creates the root detached, adds it to parent only on request, then calls bind.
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

import com.branoro.connect.R;

public final class ViewGroupTypeItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView handleIcon;

  @NonNull
  public final ImageView typeIcon;

  /**
   * Same object as rootView, assigned by a cast in bind.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ViewGroupTypeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView handleIcon,
      @NonNull ImageView typeIcon, @NonNull RelativeLayout contentLayout,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.handleIcon = handleIcon;
    this.typeIcon = typeIcon;
    this.contentLayout = contentLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the layout root, not parent, reaches bind; attaching happens after
    // inflation through addView.
    View root = inflater.inflate(R.layout.view_group_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupTypeItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // A failed lookup breaks to the throw below with id set to that lookup's id.
    missingId: {
      id = R.id.group_type_item_handle;
      ImageView handleIcon = rootView.findViewById(R.id.group_type_item_handle);
      if (handleIcon == null) {
        break missingId;
      }

      id = R.id.group_type_item_icon;
      ImageView typeIcon = rootView.findViewById(R.id.group_type_item_icon);
      if (typeIcon == null) {
        break missingId;
      }

      // This cast runs between the icon and subtitle lookups, so a root that is not a
      // RelativeLayout throws ClassCastException before a missing subtitle or title can be
      // reported.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.group_type_item_subtitle;
      TextView subtitle = rootView.findViewById(R.id.group_type_item_subtitle);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.group_type_item_title;
      TextView title = rootView.findViewById(R.id.group_type_item_title);
      if (title == null) {
        break missingId;
      }

      return new ViewGroupTypeItemBinding((RelativeLayout) rootView, handleIcon, typeIcon,
          contentLayout, subtitle, title);
    }
    // For example, a missing title yields a message ending in id/group_type_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
