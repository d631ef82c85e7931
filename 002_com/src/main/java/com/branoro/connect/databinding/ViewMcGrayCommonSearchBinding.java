/*
 * Binds a layout whose root is a single McSearchView with no children to look up, so bind only
 * checks for null and casts. Both inflate overloads create the layout and end in bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McSearchView;
import com.branoro.connect.R;

public final class ViewMcGrayCommonSearchBinding implements ViewBinding {
  @NonNull
  public final McSearchView rootView;

  /**
   * The same instance as rootView, because the layout's root is the search view itself.
   */
  @NonNull
  public final McSearchView searchView;

  public ViewMcGrayCommonSearchBinding(@NonNull McSearchView rootView,
      @NonNull McSearchView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public McSearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMcGrayCommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMcGrayCommonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mc_gray_common_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMcGrayCommonSearchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an McSearchView; no child lookup is done here
    // that would catch a wrong layout earlier.
    McSearchView searchView = (McSearchView) rootView;

    return new ViewMcGrayCommonSearchBinding((McSearchView) rootView, searchView);
  }
}
