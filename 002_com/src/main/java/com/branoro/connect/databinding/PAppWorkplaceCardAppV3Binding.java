/*
 * Binds a workplace app card whose LinearLayout root holds a category name, a title frame, an
 * empty-state area and a RecyclerView. inflate builds the layout and hands it to bind, which
 * checks seven children in field order and returns a binding only when all of them are present.
 * The lookups mix ids from the imported R class with ids from a second R class. The first missing
 * view ends binding with a NullPointerException.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PAppWorkplaceCardAppV3Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView emptyIcon;

  /**
   * emptyLayout, emptyView and emptyIcon are held as separate views, and the binding sets no
   * visibility on any of them.
   */
  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final FrameLayout titleFrameLayout;

  public PAppWorkplaceCardAppV3Binding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryName, @NonNull ImageView emptyIcon,
      @NonNull FrameLayout emptyLayout, @NonNull ConstraintLayout emptyView,
      @NonNull TextView labelTv, @NonNull RecyclerView recycleView,
      @NonNull FrameLayout titleFrameLayout) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptyView = emptyView;
    this.labelTv = labelTv;
    this.recycleView = recycleView;
    this.titleFrameLayout = titleFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppWorkplaceCardAppV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppWorkplaceCardAppV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off applies its layout params to root without adding root to it.
    // A null parent is fine unless attachToParent is true, in which case addView needs a real
    // parent.
    View root = inflater.inflate(R.layout.p_app_workplace_card_app_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppWorkplaceCardAppV3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // With category_name and empty_icon both missing, the block is left at category_name, so the
      // message names only that first id. Once it is present, the next run reports empty_icon.
      id = R.id.category_name;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      // empty_layout, empty_view and recycle_view come from com.branoro.wrap.R; they must match the
      // ids the layout gives those views.
      id = com.branoro.wrap.R.id.empty_layout;
      FrameLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.empty_view;
      ConstraintLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.label_tv;
      TextView labelTv = rootView.findViewById(id);
      if (labelTv == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.title_frame_layout;
      FrameLayout titleFrameLayout = rootView.findViewById(id);
      if (titleFrameLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. It runs only after all seven lookups succeed.
      return new PAppWorkplaceCardAppV3Binding((LinearLayout) rootView, categoryName, emptyIcon,
          emptyLayout, emptyView, labelTv, recycleView, titleFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
