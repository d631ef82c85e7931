/*
 * Binds an icon and three numbered text views for a row whose layout is inflated directly into a
 * caller's container. inflate adds the children to parent and binds against parent, so getRoot
 * returns parent rather than a view the layout creates. bind finds each child in a fixed order and
 * throws naming the first one it cannot find.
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

public final class PFavoritesRecyclerItemMergeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  public PFavoritesRecyclerItemMergeBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.icon = icon;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesRecyclerItemMergeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with an exception naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflated views join parent's children; bind below searches the whole of parent, not only the
    // views just added.
    inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_merge, parent);
    return bind(parent);
  }

  @NonNull
  public static PFavoritesRecyclerItemMergeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups go icon, textView1, textView2, textView3; e.g. if the first three resolve but
    // textView3 is null, id holds the textView3 id when the block is left.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.textView1;
      TextView textView1 = rootView.findViewById(com.branoro.connect.R.id.textView1);
      if (textView1 == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.textView2;
      TextView textView2 = rootView.findViewById(com.branoro.connect.R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.textView3;
      TextView textView3 = rootView.findViewById(com.branoro.connect.R.id.textView3);
      if (textView3 == null) {
        break missingId;
      }

      return new PFavoritesRecyclerItemMergeBinding(rootView, icon, textView1, textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
