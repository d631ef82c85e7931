/*
 * Binds a grid item layout, a constraint layout root holding one text view, through the same
 * inflate-then-bind path as the other bindings, with the lookup written as a single check.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewDevGridItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textview;

  public ViewDevGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textview) {
    this.rootView = rootView;
    this.textview = textview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDevGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDevGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.view_dev_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDevGridItemBinding bind(@NonNull View rootView) {
    TextView textview = (TextView) rootView.findViewById(R.id.textview);
    if (textview == null) {
      // With only one required child, the id is named directly instead of being tracked through a
      // labeled block. The message is the fixed prefix plus the resource's full name.
      String missingId = rootView.getResources().getResourceName(R.id.textview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewDevGridItemBinding((ConstraintLayout) rootView, textview);
  }
}
