/*
 * Holds the description text and icon of a link row inflated into a caller-supplied container.
 * inflate appends the layout's views to parent and binds against parent, so getRoot returns that
 * container; bind resolves description first and then icon, failing on whichever is missing first.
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

public final class PFavoritesRecyclerItemLinkBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  public PFavoritesRecyclerItemLinkBinding(@NonNull View rootView,
      @NonNull TextView description, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesRecyclerItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails immediately with an exception named after the parameter, since inflating
    // needs a container to receive the views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_link, parent);
    return bind(parent);
  }

  @NonNull
  public static PFavoritesRecyclerItemLinkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // id is reassigned before every lookup; if description is absent the break leaves id at the
    // description id, so the message names it rather than icon.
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

      return new PFavoritesRecyclerItemLinkBinding(rootView, description, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
