/*
 * Wraps one inflated list-row layout so callers reach its checkbox, inner container and two text
 * views through typed final fields instead of repeated lookups. Either inflate overload loads the
 * layout detached, optionally adds it to parent, and hands the result to bind. bind resolves each
 * child by id and builds the instance. bind can also be called directly on a view inflated
 * elsewhere.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.oss.R;

public final class PFavoritesRecyclerItemFavoritesListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView source;

  public PFavoritesRecyclerItemFavoritesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull McCheckBox checkbox, @NonNull ConstraintLayout container, @NonNull TextView date,
      @NonNull TextView source) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.container = container;
    this.date = date;
    this.source = source;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesRecyclerItemFavoritesListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PFavoritesRecyclerItemFavoritesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent; a
    // non-null parent still supplies the root's layout params, and attaching is done below only
    // when asked.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_favorites_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PFavoritesRecyclerItemFavoritesListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id first and breaks out on null, so the throw below names the first missing
    // view; e.g. if checkbox resolves but container does not, the message names container.
    missingId: {
      id = R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(R.id.checkbox);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.container;
      ConstraintLayout container = rootView.findViewById(com.branoro.wrap.R.id.container);
      if (container == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.date;
      TextView date = rootView.findViewById(com.gedc.waychat.R.id.date);
      if (date == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.source;
      TextView source = rootView.findViewById(com.gedc.waychat.R.id.source);
      if (source == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all four children were found.
      return new PFavoritesRecyclerItemFavoritesListBinding((ConstraintLayout) rootView, checkbox,
          container, date, source);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
