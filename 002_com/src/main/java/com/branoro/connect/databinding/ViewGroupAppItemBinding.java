/*
 * Wraps the group app item layout, whose root is a RelativeLayout, with direct fields for its
 * arrow, icon, title, subtitle, handle text and handle container. inflate builds the layout and
 * passes the root to bind. bind looks up all six children and throws a NullPointerException naming
 * the first one that is absent, so every field of a binding returned by bind is set.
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

import com.gedc.waychat.R;

public final class ViewGroupAppItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView handle;

  @NonNull
  public final RelativeLayout handleLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ViewGroupAppItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView handle, @NonNull RelativeLayout handleLayout, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.handle = handle;
    this.handleLayout = handleLayout;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching turned off, so the parent only supplies layout parameters; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_group_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupAppItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The six lookups run in field order and none is optional, so a layout that lacks any one of
    // these IDs cannot be bound.
    missingId: {
      id = R.id.group_app_item_arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.group_app_item_handle;
      TextView handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.group_app_item_handle_layout;
      RelativeLayout handleLayout = rootView.findViewById(id);
      if (handleLayout == null) {
        break missingId;
      }

      id = R.id.group_app_item_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.group_app_item_subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.group_app_item_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, so a wrong root type
      // shows up as ClassCastException rather than as a missing-view error.
      return new ViewGroupAppItemBinding((RelativeLayout) rootView, arrow, handle, handleLayout,
          icon, subtitle, title);
    }
    // id holds the lookup that failed, for example R.id.group_app_item_subtitle when arrow,
    // handle, handle layout and icon were found but subtitle was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
