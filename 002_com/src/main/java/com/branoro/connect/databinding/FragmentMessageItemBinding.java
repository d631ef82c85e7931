/*
 * Wraps fragment_message_item, whose root is a SwipeLayout with no looked-up children, so bind
 * only casts the root and stores it in both rootView and swipeLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.branoro.connect.R;

public final class FragmentMessageItemBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  public FragmentMessageItemBinding(@NonNull SwipeLayout rootView,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageItemBinding bind(@NonNull View rootView) {
    // Apart from a ClassCastException from the cast below, a null root is the only failure bind
    // reports; there is no id lookup and so no resource-name message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SwipeLayout swipeLayout = (SwipeLayout) rootView;

    // Both arguments are the same object, so a binding built here has rootView and swipeLayout
    // referring to one view.
    return new FragmentMessageItemBinding((SwipeLayout) rootView, swipeLayout);
  }
}
