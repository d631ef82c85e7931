/*
 * Exposes the description, icon and name views of a location row whose children are inflated into
 * the caller's container. inflate puts the views into parent and then runs bind on parent, which
 * becomes the root; bind looks up three children in turn and builds the binding only when all are
 * present.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PFavoritesRecyclerItemLocationBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public PFavoritesRecyclerItemLocationBinding(@NonNull View rootView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesRecyclerItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, since the two-argument inflate attaches whenever a root is given; the
    // returned view is not kept.
    inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_location, parent);
    return bind(parent);
  }

  @NonNull
  public static PFavoritesRecyclerItemLocationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups go description, icon, name, and the first null one ends the block with id still
    // naming it; for example a row lacking only name reports the name id.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(R.id.description);
      if (description == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.icon;
      ImageView icon = rootView.findViewById(com.gedc.waychat.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      return new PFavoritesRecyclerItemLocationBinding(rootView, description, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
