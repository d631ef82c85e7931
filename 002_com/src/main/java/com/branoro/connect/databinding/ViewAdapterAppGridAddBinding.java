/*
 * Wraps the view_adapter_app_grid_add layout, whose only bound view is a SquareLayout root. The
 * inflate overloads inflate the tree and delegate to bind, which checks the root for null and
 * casts it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.SquareLayout;

public final class ViewAdapterAppGridAddBinding implements ViewBinding {
  @NonNull
  public final SquareLayout rootView;

  public ViewAdapterAppGridAddBinding(@NonNull SquareLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdapterAppGridAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterAppGridAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.view_adapter_app_grid_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterAppGridAddBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root element to be a SquareLayout.
    return new ViewAdapterAppGridAddBinding((SquareLayout) rootView);
  }
}
