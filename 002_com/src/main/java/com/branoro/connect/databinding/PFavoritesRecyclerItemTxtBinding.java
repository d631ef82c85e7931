/*
 * Exposes the description text view of a plain-text row whose views are inflated directly into a
 * caller's container. inflate refuses a null parent, adds the layout's views to it, and binds
 * against parent, so getRoot returns that container; bind needs only the one description view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PFavoritesRecyclerItemTxtBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView description;

  public PFavoritesRecyclerItemTxtBinding(@NonNull View rootView,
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
  public static PFavoritesRecyclerItemTxtBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_txt, parent);
    // bind searches all of parent, not only the views just added, so the lookup succeeds if any
    // view with the description id is inside parent.
    return bind(parent);
  }

  @NonNull
  public static PFavoritesRecyclerItemTxtBinding bind(@NonNull View rootView) {
    TextView description = rootView.findViewById(R.id.description);
    if (description == null) {
      String missingId = rootView.getResources().getResourceName(R.id.description);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PFavoritesRecyclerItemTxtBinding(rootView, description);
  }
}
