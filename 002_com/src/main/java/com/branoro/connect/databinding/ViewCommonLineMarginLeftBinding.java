/*
 * Wraps the root view of the view_common_line_margin_left layout; no child views are looked up, so
 * bind only rejects a null root. Each inflate call inflates the layout unattached, optionally adds
 * it to the parent, then hands the root to bind, so both paths return the same kind of object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewCommonLineMarginLeftBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewCommonLineMarginLeftBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonLineMarginLeftBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCommonLineMarginLeftBinding(rootView);
  }

  @NonNull
  public static ViewCommonLineMarginLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonLineMarginLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_common_line_margin_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
