/*
 * Binds the p_app_favorite_app_edit layout, whose ConstraintLayout root holds the RecyclerView
 * exposed as allAppList. Inflation feeds bind, which looks the list up by the all_app id. It
 * either returns the binding or throws a NullPointerException naming the missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PAppFavoriteAppEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the id all_app, not under a name matching this field.
   */
  @NonNull
  public final RecyclerView allAppList;

  public PAppFavoriteAppEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView allAppList) {
    this.rootView = rootView;
    this.allAppList = allAppList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppFavoriteAppEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppFavoriteAppEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.p_app_favorite_app_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppFavoriteAppEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.all_app;
      RecyclerView allAppList = rootView.findViewById(id);
      if (allAppList == null) {
        break missingId;
      }

      return new PAppFavoriteAppEditBinding((ConstraintLayout) rootView, allAppList);
    }
    // Reached only through the break. getResourceName turns the int id into its package:type/name
    // form for the message, for example a name ending in id/all_app.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
