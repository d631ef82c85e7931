/*
 * Binds a layout whose root is itself a McSearchView, so the binding holds one view under two
 * names, rootView and searchView. bind does no id lookup, so no missing-view error can come from
 * it.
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

public final class PContactsRecycleHeaderSearchBinding implements ViewBinding {
  @NonNull
  public final McSearchView rootView;

  @NonNull
  public final McSearchView searchView;

  public PContactsRecycleHeaderSearchBinding(@NonNull McSearchView rootView,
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
  public static PContactsRecycleHeaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsRecycleHeaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_contacts_recycle_header_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleHeaderSearchBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would reach the constructor.
    // It fails here instead with a named NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root; a root of another type throws ClassCastException.
    McSearchView searchView = (McSearchView) rootView;

    return new PContactsRecycleHeaderSearchBinding((McSearchView) rootView, searchView);
  }
}
