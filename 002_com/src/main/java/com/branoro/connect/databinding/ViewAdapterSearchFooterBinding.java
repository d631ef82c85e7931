/*
 * Binds the search footer layout, whose whole content is a single TextView root. inflate builds it
 * and passes it to bind. bind null-checks the root and casts it once for both fields, so rootView
 * and text refer to the same TextView. No id lookups run, so a missing-view exception cannot
 * occur.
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

public final class ViewAdapterSearchFooterBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ViewAdapterSearchFooterBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdapterSearchFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterSearchFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the TextView root reaches bind. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_adapter_search_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterSearchFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is used. The root itself is the text view, so a root of any other type
    // throws ClassCastException here.
    TextView text = (TextView) rootView;

    // Both arguments are the same object, so setting text on either field changes the one view.
    return new ViewAdapterSearchFooterBinding((TextView) rootView, text);
  }
}
