/*
 * Binds the single rich text view of a row whose layout is inflated into a caller's container,
 * which then becomes the binding root. inflate rejects a null parent, adds the views to it and
 * calls bind on parent, which checks the one child inline.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.session.widget.RichTextView;

public final class PFavoritesRecyclerItemRichtextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RichTextView richText;

  public PFavoritesRecyclerItemRichtextBinding(@NonNull View rootView,
      @NonNull RichTextView richText) {
    this.rootView = rootView;
    this.richText = richText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesRecyclerItemRichtextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent whenever parent is non-null, so the views are
    // already children of parent before bind runs.
    inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_richtext, parent);
    return bind(parent);
  }

  @NonNull
  public static PFavoritesRecyclerItemRichtextBinding bind(@NonNull View rootView) {
    RichTextView richText = rootView.findViewById(R.id.rich_text);
    // The resource name of the id is looked up only on this failure path, so a successful bind
    // does no name lookup.
    if (richText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rich_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PFavoritesRecyclerItemRichtextBinding(rootView, richText);
  }
}
