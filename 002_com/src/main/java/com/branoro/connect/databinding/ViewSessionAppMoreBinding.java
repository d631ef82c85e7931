/*
 * Binds the view_session_app_more layout, whose root is itself an AppCompatImageButton, so bind
 * needs no id lookups. The same button object fills both rootView and button, and a view of
 * another class fails the cast in bind with ClassCastException.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewSessionAppMoreBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageButton rootView;

  @NonNull
  public final AppCompatImageButton button;

  public ViewSessionAppMoreBinding(@NonNull AppCompatImageButton rootView,
      @NonNull AppCompatImageButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public AppCompatImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSessionAppMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSessionAppMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_session_app_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionAppMoreBinding bind(@NonNull View rootView) {
    // The check is explicit because this method makes no findViewById call that would fail on a
    // null root; the message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatImageButton button = (AppCompatImageButton) rootView;

    // Passing button twice means getRoot() and button refer to one view, so changes made through
    // either field show on both.
    return new ViewSessionAppMoreBinding(button, button);
  }
}
