/*
 * Binds the search-history row layout, whose root is a single TextView. inflate builds the layout
 * and passes the root to bind. bind null-checks it and casts it to TextView, and the binding keeps
 * that one reference, which getRoot returns.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewAdapterSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ViewAdapterSearchHistoryBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdapterSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the TextView root, not parent, is bound. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_adapter_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterSearchHistoryBinding bind(@NonNull View rootView) {
    // Rejects a null root with the parameter name as the message, since there is no child id to
    // report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout root that is not a TextView throws ClassCastException here.
    return new ViewAdapterSearchHistoryBinding((TextView) rootView);
  }
}
