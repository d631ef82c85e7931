/*
 * Gives typed access to the icon, name and size views of a row inflated straight into a caller's
 * container. inflate adds the views to parent and then binds parent itself, so getRoot returns
 * that container; bind resolves the three children in order and throws naming the first one
 * missing.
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

public final class PFavoritesRecyclerItemOnlineWpsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  public PFavoritesRecyclerItemOnlineWpsBinding(@NonNull View rootView, @NonNull ImageView icon,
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
  public static PFavoritesRecyclerItemOnlineWpsBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused before inflation with an exception naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflation attaches to parent because parent is non-null, and its return value is not kept
    // since bind works on parent.
    inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_online_wps, parent);
    return bind(parent);
  }

  @NonNull
  public static PFavoritesRecyclerItemOnlineWpsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup leaves id at that view; e.g. a missing size view makes the error name
    // the size id.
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

      return new PFavoritesRecyclerItemOnlineWpsBinding(rootView, icon, name, size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
