/*
 * Wraps a message-list row laid out in a ConstraintLayout, exposing its inner container and its
 * date and source text views. Either inflate overload creates the row detached, optionally adds it
 * to parent, and passes it to bind, which resolves the three children and builds the instance.
 * bind also works on a row inflated elsewhere as long as its root is a ConstraintLayout.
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

import com.branoro.wrap.R;

public final class PFavoritesRecyclerItemMergeMsgListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView source;

  public PFavoritesRecyclerItemMergeMsgListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView date, @NonNull TextView source) {
    this.rootView = rootView;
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
  public static PFavoritesRecyclerItemMergeMsgListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PFavoritesRecyclerItemMergeMsgListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the row itself; parent, when non-null, still supplies layout
    // params, and attaching is left to the check below.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_merge_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PFavoritesRecyclerItemMergeMsgListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run container, date, source; the first null one breaks out with id still holding its
    // id, so the error names that view.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(R.id.container);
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

      // The root cast throws ClassCastException when the bound view is not a ConstraintLayout,
      // which can happen only after all three children were found.
      return new PFavoritesRecyclerItemMergeMsgListBinding((ConstraintLayout) rootView, container,
          date, source);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
