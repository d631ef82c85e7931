/*
 * Binds the single icon view of an image row whose views are inflated directly into the caller's
 * container, which then serves as the binding root. With only one child to find, bind checks it
 * inline and names its id in the exception instead of using a labelled block.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PFavoritesRecyclerItemImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  public PFavoritesRecyclerItemImageBinding(@NonNull View rootView, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesRecyclerItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Views are added into parent, and bind then searches all of parent, not only the views just
    // added.
    inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_image, parent);
    return bind(parent);
  }

  @NonNull
  public static PFavoritesRecyclerItemImageBinding bind(@NonNull View rootView) {
    ImageView icon = rootView.findViewById(R.id.icon);
    if (icon == null) {
      String missingId = rootView.getResources().getResourceName(R.id.icon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PFavoritesRecyclerItemImageBinding(rootView, icon);
  }
}
