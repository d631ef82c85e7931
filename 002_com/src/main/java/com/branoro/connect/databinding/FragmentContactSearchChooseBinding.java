/*
 * Binding for a layout whose only referenced view is its LinearLayout root; no children are looked
 * up. inflate loads the layout, and bind wraps the root, so getRoot returns that same
 * LinearLayout.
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

public final class FragmentContactSearchChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public FragmentContactSearchChooseBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContactSearchChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactSearchChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_search_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSearchChooseBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass the cast below and be stored as root, because casting
    // null never throws in Java.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView must be a LinearLayout, or this cast throws ClassCastException.
    return new FragmentContactSearchChooseBinding((LinearLayout) rootView);
  }
}
