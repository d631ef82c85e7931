/*
 * Binds the p_app_fragment_weex layout, a NestedScrollView root holding a RelativeLayout with the
 * container id. inflate creates the tree and passes it to bind, which checks for the container and
 * throws NullPointerException with its resource name when it is absent. The scrollView field is
 * the root view itself, so rootView and scrollView refer to the same object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PAppFragmentWeexBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Same object as rootView; no lookup is made for it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  public PAppFragmentWeexBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout container, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.container = container;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppFragmentWeexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppFragmentWeexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R while the imported R here is com.branoro.wrap.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_fragment_weex, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and a null parent then throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppFragmentWeexBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The root is reused as the scroll view. The layout's root must be a NestedScrollView, or
      // this cast throws ClassCastException.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new PAppFragmentWeexBinding((NestedScrollView) rootView, container, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
