/*
 * Binds the one description text view of a row layout inflated directly into the caller's
 * container, with its own layout resource. inflate rejects a null parent, attaches the views to it
 * and binds parent, which becomes the root returned by getRoot.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PFavoritesRecyclerItemUnknownBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView description;

  public PFavoritesRecyclerItemUnknownBinding(@NonNull View rootView,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesRecyclerItemUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent because parent is non-null; the
    // returned view is not kept.
    inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_unknown, parent);
    return bind(parent);
  }

  @NonNull
  public static PFavoritesRecyclerItemUnknownBinding bind(@NonNull View rootView) {
    TextView description = rootView.findViewById(R.id.description);
    // When description is absent, the exception message names its id through getResourceName;
    // otherwise the binding wraps parent and description.
    if (description == null) {
      String missingId = rootView.getResources().getResourceName(R.id.description);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PFavoritesRecyclerItemUnknownBinding(rootView, description);
  }
}
