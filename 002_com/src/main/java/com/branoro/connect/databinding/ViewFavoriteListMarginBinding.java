/*
 * Wraps the view_favorite_list_margin layout, keeping only its root view. With no children to
 * find, bind checks the root for null and stores it, and it accepts a root of any View type.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewFavoriteListMarginBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewFavoriteListMarginBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoriteListMarginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoriteListMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.view_favorite_list_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoriteListMarginBinding bind(@NonNull View rootView) {
    // This is the only check this bind makes. No view lookup or cast takes place, so the only
    // possible failure is a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewFavoriteListMarginBinding(rootView);
  }
}
