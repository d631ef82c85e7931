/*
 * Gives typed access to one row of the app store list: a RelativeLayout root with count, name and
 * number text views, delete, icon and update images, and a progress bar. The inflate methods
 * inflate the row, optionally add it to a parent and pass it to bind. bind resolves all seven
 * children by ID and returns a binding only when every one is found; otherwise it throws with the
 * name of the first missing ID.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewAppstoreListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView countTip;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView updateImage;

  public ViewAppstoreListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView countTip,
      @NonNull ImageView deleteImage, @NonNull ImageView iconImage, @NonNull TextView nameText,
      @NonNull TextView numberText, @NonNull ProgressBar progressBar,
      @NonNull ImageView updateImage) {
    this.rootView = rootView;
    this.countTip = countTip;
    this.deleteImage = deleteImage;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.numberText = numberText;
    this.progressBar = progressBar;
    this.updateImage = updateImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppstoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppstoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true adds the row to parent at once, which requires parent to be
    // non-null. With false, the parent only provides layout params.
    View root = inflater.inflate(R.layout.view_appstore_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppstoreListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the labeled block can exit with break and leave the exact
    // failing ID for the message built after it.
    missingId: {
      id = R.id.count_tip;
      TextView countTip = rootView.findViewById(id);
      if (countTip == null) {
        break missingId;
      }

      // Short IDs map to longer field names: del_iv to deleteImage, icon_iv to iconImage, name_tv
      // to nameText, num_tv to numberText and update_iv to updateImage.
      id = R.id.del_iv;
      ImageView deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numberText = rootView.findViewById(id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.update_iv;
      ImageView updateImage = rootView.findViewById(id);
      if (updateImage == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The root is cast to RelativeLayout
      // without a check.
      return new ViewAppstoreListItemBinding((RelativeLayout) rootView, countTip, deleteImage,
          iconImage, nameText, numberText, progressBar, updateImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
