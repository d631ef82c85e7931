/*
 * Binds the search category header layout, whose root is the custom header view itself and has no
 * child lookups. inflate builds the layout and passes its root to bind. bind only checks for null
 * and casts the root. The binding therefore holds a single reference, and getRoot returns that
 * custom view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.OrgSearchCategoryHeaderView;

public final class ViewAdapterSearchCategoryHeaderBinding implements ViewBinding {
  @NonNull
  public final OrgSearchCategoryHeaderView rootView;

  public ViewAdapterSearchCategoryHeaderBinding(@NonNull OrgSearchCategoryHeaderView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OrgSearchCategoryHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdapterSearchCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterSearchCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the header view itself, not parent, reaches bind. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_adapter_search_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterSearchCategoryHeaderBinding bind(@NonNull View rootView) {
    // Guards callers that ignore the NonNull annotation. The exception message is the parameter
    // name rather than a view id, because no id lookup happens here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not an OrgSearchCategoryHeaderView.
    return new ViewAdapterSearchCategoryHeaderBinding((OrgSearchCategoryHeaderView) rootView);
  }
}
