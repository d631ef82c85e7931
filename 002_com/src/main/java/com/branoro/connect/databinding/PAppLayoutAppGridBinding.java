/*
 * Binds the p_app_layout_app_grid layout: a LinearLayout root with an empty-state icon and
 * container, a RecyclerView grid and a label. inflate builds the tree from com.branoro.connect.R,
 * and bind resolves the four children in order. bind returns a binding only when all four exist;
 * otherwise it throws a NullPointerException with the resource name of the first absent id.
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

import com.branoro.connect.R;

public final class PAppLayoutAppGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final TextView labelTv;

  public PAppLayoutAppGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyIcon,
      @NonNull ConstraintLayout emptyView, @NonNull RecyclerView grid, @NonNull TextView labelTv) {
    this.rootView = rootView;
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
  public static PAppLayoutAppGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppLayoutAppGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.p_app_layout_app_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppLayoutAppGridBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // First check, so its name is reported when the icon is missing, even if later views are
      // missing too.
      id = R.id.empty_icon;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      // Ids mix com.branoro.connect.R, com.branoro.wrap.R and com.gedc.waychat.R; the layout must hold
      // a view of the declared type for each.
      id = com.branoro.wrap.R.id.empty_view;
      ConstraintLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.grid;
      RecyclerView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.label_tv;
      TextView labelTv = rootView.findViewById(id);
      if (labelTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new PAppLayoutAppGridBinding((LinearLayout) rootView, emptyIcon, emptyView, grid,
          labelTv);
    }
    // id names the failed lookup, because each step assigns it before calling findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
