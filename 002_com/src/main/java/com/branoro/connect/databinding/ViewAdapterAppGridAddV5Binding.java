/*
 * Gives typed access to the view_adapter_app_grid_add_v5 layout: a SquareConstraintLayout root
 * with one ImageView and one TextView. Both inflate overloads inflate the tree and delegate to
 * bind. bind uses the root itself as container, resolves the icon and name views in order, and
 * builds the holder only when both are present.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.widget.SquareConstraintLayout;
import com.branoro.wrap.R;

/**
 * The layout is named through com.branoro.connect.R. The imported R here is com.branoro.wrap.R, and it
 * supplies both child ids.
 */
public final class ViewAdapterAppGridAddV5Binding implements ViewBinding {
  @NonNull
  public final SquareConstraintLayout rootView;

  /**
   * container is the same object as rootView, because bind sets it from the root.
   */
  @NonNull
  public final SquareConstraintLayout container;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView nameTv;

  public ViewAdapterAppGridAddV5Binding(@NonNull SquareConstraintLayout rootView,
      @NonNull SquareConstraintLayout container, @NonNull ImageView iconIv,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.container = container;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdapterAppGridAddV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterAppGridAddV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_adapter_app_grid_add_v5, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterAppGridAddV5Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root doubles as container, so no lookup is needed and this step cannot trigger the
      // missing-id path.
      SquareConstraintLayout container = (SquareConstraintLayout) rootView;

      // icon_iv is checked before name_tv, so if both are missing the message names icon_iv.
      id = R.id.icon_iv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      return new ViewAdapterAppGridAddV5Binding((SquareConstraintLayout) rootView, container,
          iconIv, nameTv);
    }
    // id holds the value of whichever lookup failed, and its name is resolved through the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
