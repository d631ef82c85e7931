/*
 * Gives typed access to the icon, name and size views of a file row whose children are inflated
 * straight into a caller's container. inflate adds the layout's views to parent and then binds
 * against parent itself, so parent becomes the root that getRoot returns and the lookups search
 * its whole subtree.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PFavoritesRecyclerItemFileBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  public PFavoritesRecyclerItemFileBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView size) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.size = size;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesRecyclerItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is checked even though it is annotated non-null; null is rejected with an exception
    // naming the parameter before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, and its return value
    // is not kept since binding uses parent.
    inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_file, parent);
    return bind(parent);
  }

  @NonNull
  public static PFavoritesRecyclerItemFileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run icon, name, size; the first null one leaves its id behind for the error message.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(com.branoro.wrap.R.id.name);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.size;
      TextView size = rootView.findViewById(com.branoro.wrap.R.id.size);
      if (size == null) {
        break missingId;
      }

      return new PFavoritesRecyclerItemFileBinding(rootView, icon, name, size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
