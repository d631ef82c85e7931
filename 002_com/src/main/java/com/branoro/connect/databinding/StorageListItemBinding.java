/*
 * Holds typed references to storage_list_item, a RelativeLayout row holding a file icon, a name, a
 * sub-count text, an open-file text and a right arrow image. inflate inflates the row without
 * attaching it, adds it to the parent when attachToParent is set, and delegates to bind. bind
 * looks up the five children in a fixed order and throws a NullPointerException naming the first
 * id that yields no view.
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

public final class StorageListItemBinding implements ViewBinding {
  /**
   * The row's root view, taken by casting the view given to bind.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSubCount;

  @NonNull
  public final TextView openFileText;

  @NonNull
  public final ImageView rightArrow;

  /**
   * Assigns the views without checks; bind verifies each view before calling this.
   */
  public StorageListItemBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView fileIcon,
      @NonNull TextView fileName, @NonNull TextView fileSubCount, @NonNull TextView openFileText,
      @NonNull ImageView rightArrow) {
    this.rootLayout = rootLayout;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSubCount = fileSubCount;
    this.openFileText = openFileText;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StorageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row itself; when attaching is requested,
    // addView below attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.storage_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageListItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup that finds nothing breaks out of this block, leaving id set to the id that
    // failed.
    missingId: {
      id = R.id.file_item_icon;
      ImageView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_item_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_sub_count;
      TextView fileSubCount = rootView.findViewById(id);
      if (fileSubCount == null) {
        break missingId;
      }

      id = R.id.open_file_tv;
      TextView openFileText = rootView.findViewById(id);
      if (openFileText == null) {
        break missingId;
      }

      id = R.id.right_arrow_img;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens after every lookup has succeeded, so a root of another
      // type fails here with ClassCastException.
      return new StorageListItemBinding((RelativeLayout) rootView, fileIcon, fileName, fileSubCount,
          openFileText, rightArrow);
    }
    // Worked example: if open_file_tv is missing, the icon, name and sub-count lookups succeed, id
    // stays at open_file_tv, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
