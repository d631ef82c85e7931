/*
 * Wraps the remove-card layout, whose root is a LinearLayout and which binds no child views by id.
 * Both inflate overloads build the view and hand it to bind, which only checks for null and casts.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PAppRemoveCardViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public PAppRemoveCardViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppRemoveCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppRemoveCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so that its layout params apply to root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.p_app_remove_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppRemoveCardViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PAppRemoveCardViewBinding((LinearLayout) rootView);
  }
}
