/*
 * Gives typed access to the view_contact_group_no_data layout, a RelativeLayout root holding one
 * TextView found by the empty_tv id. The inflate overloads build the tree and pass it to bind,
 * which returns the binding or throws, naming the missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewContactGroupNoDataBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView emptyTv;

  /**
   * This is not a separate child: bind casts the root and stores it here as well as in rootView,
   * so both fields refer to one view.
   */
  @NonNull
  public final RelativeLayout container;

  public ViewContactGroupNoDataBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyTv, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactGroupNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactGroupNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only supplies layout params; when
    // attachToParent is true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_contact_group_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactGroupNoDataBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.empty_tv;
      TextView emptyTv = rootView.findViewById(id);
      if (emptyTv == null) {
        break missingId;
      }

      RelativeLayout container = (RelativeLayout) rootView;

      return new ViewContactGroupNoDataBinding((RelativeLayout) rootView, emptyTv, container);
    }
    // This is reached only through the break; getResourceName turns the saved int id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
