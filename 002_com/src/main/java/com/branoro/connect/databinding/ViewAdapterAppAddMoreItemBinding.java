/*
 * Wraps the view_adapter_app_add_more_item layout, whose only bound view is its LinearLayout root.
 * The inflate overloads inflate the tree and pass it to bind, which checks the root for null and
 * casts it.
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

public final class ViewAdapterAppAddMoreItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewAdapterAppAddMoreItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdapterAppAddMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterAppAddMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.view_adapter_app_add_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterAppAddMoreItemBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message "rootView" instead of at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root element to be a LinearLayout.
    return new ViewAdapterAppAddMoreItemBinding((LinearLayout) rootView);
  }
}
