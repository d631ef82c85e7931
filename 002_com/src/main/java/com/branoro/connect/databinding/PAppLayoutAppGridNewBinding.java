/*
 * Binds the p_app_layout_app_grid_new layout: a header of add, show-all and title texts plus an
 * icon, along with the empty-state icon, empty container, grid and label also found in
 * PAppLayoutAppGridBinding. inflate builds the tree and passes it to bind, which looks up eight
 * children in field order. bind either returns the binding over the LinearLayout root or throws a
 * NullPointerException naming the first id not found. The shared views use the same ids as the
 * other grid binding, so both layouts must define them.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PAppLayoutAppGridNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addApp;

  @NonNull
  public final TextView appGridAll;

  @NonNull
  public final TextView appGridTitle;

  @NonNull
  public final ImageView appWorkPlaceIconImg;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final TextView labelTv;

  /**
   * Stores the views as given; bind is the path that verifies each one exists.
   */
  public PAppLayoutAppGridNewBinding(@NonNull LinearLayout rootView, @NonNull TextView addApp,
      @NonNull TextView appGridAll, @NonNull TextView appGridTitle,
      @NonNull ImageView appWorkPlaceIconImg, @NonNull ImageView emptyIcon,
      @NonNull ConstraintLayout emptyView, @NonNull RecyclerView grid, @NonNull TextView labelTv) {
    this.rootView = rootView;
    this.addApp = addApp;
    this.appGridAll = appGridAll;
    this.appGridTitle = appGridTitle;
    this.appWorkPlaceIconImg = appWorkPlaceIconImg;
    this.emptyIcon = emptyIcon;
    this.emptyView = emptyView;
    this.grid = grid;
    this.labelTv = labelTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppLayoutAppGridNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppLayoutAppGridNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R; parent is passed only for layout params and is
    // needed when attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_layout_app_grid_new, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppLayoutAppGridNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Header checks come first, so a layout missing both add_app and the grid reports add_app.
      id = R.id.add_app;
      TextView addApp = rootView.findViewById(id);
      if (addApp == null) {
        break missingId;
      }

      id = R.id.app_grid_all;
      TextView appGridAll = rootView.findViewById(id);
      if (appGridAll == null) {
        break missingId;
      }

      id = R.id.app_grid_title;
      TextView appGridTitle = rootView.findViewById(id);
      if (appGridTitle == null) {
        break missingId;
      }

      id = R.id.app_work_place_icon_img;
      ImageView appWorkPlaceIconImg = rootView.findViewById(id);
      if (appWorkPlaceIconImg == null) {
        break missingId;
      }

      // The qualified name selects com.branoro.connect.R; unqualified R here is com.gedc.waychat.R,
      // used for the header ids and grid.
      id = com.branoro.connect.R.id.empty_icon;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      // Only empty_view comes from com.branoro.wrap.R in this method.
      id = com.branoro.wrap.R.id.empty_view;
      ConstraintLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.grid;
      RecyclerView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      // label_tv is the last lookup, so reaching the return means all eight views were found.
      id = com.branoro.connect.R.id.label_tv;
      TextView labelTv = rootView.findViewById(id);
      if (labelTv == null) {
        break missingId;
      }

      return new PAppLayoutAppGridNewBinding((LinearLayout) rootView, addApp, appGridAll,
          appGridTitle, appWorkPlaceIconImg, emptyIcon, emptyView, grid, labelTv);
    }
    // Only reachable through a break, with id set by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
