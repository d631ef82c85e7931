/*
 * Binds the view_group_app_edit_item layout, a FrameLayout root with delete, drag and icon images
 * and a name label. bind looks up the four children in the order delete, drag, icon, name, using
 * ids from two R classes. It fails on the first absent child with a NullPointerException carrying
 * that child's resource name. Fields are final and are filled only through the constructor.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

/**
 * Unqualified R resolves to com.gedc.waychat.R. The layout and the drag handle id come from
 * com.branoro.connect.R instead.
 */
public final class ViewGroupAppEditItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Field names differ from id names in this class: delete is found at group_app_edit_del, and the
   * other fields follow the same group_app_edit_ pattern.
   */
  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView dragImg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public ViewGroupAppEditItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView delete,
      @NonNull ImageView dragImg, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.delete = delete;
    this.dragImg = dragImg;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupAppEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupAppEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R. The parent only supplies layout params, and it
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_group_app_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupAppEditItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this first lookup fails, id is group_app_edit_del and the remaining three lookups are
      // skipped.
      id = R.id.group_app_edit_del;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      // Only this id is qualified with com.branoro.connect.R. The other three resolve through the
      // imported com.gedc.waychat.R.
      id = com.branoro.connect.R.id.group_app_edit_drag;
      ImageView dragImg = rootView.findViewById(id);
      if (dragImg == null) {
        break missingId;
      }

      id = R.id.group_app_edit_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.group_app_edit_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException after all
      // four lookups have succeeded.
      return new ViewGroupAppEditItemBinding((FrameLayout) rootView, delete, dragImg, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
