/*
 * Holds typed references to p_workplace_card_app: a label, a RecyclerView and an empty state made
 * of an icon, a FrameLayout and a ConstraintLayout, all under a LinearLayout root. inflate
 * inflates the layout unattached, adds the root to the parent only when asked, and then calls
 * bind. bind finds each child in a fixed order and throws a NullPointerException naming the first
 * id that yields no view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * Typed references for p_workplace_card_app. empty_layout, empty_view and recycle_view resolve
 * through com.branoro.wrap.R, so the layout must use those shared ids, not local ones.
 */
public final class PWorkplaceCardAppBinding implements ViewBinding {
  /**
   * The layout root, taken from the view passed to bind; this class has no separate contentLayout
   * field.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the references without checks; bind confirms that all five children exist before
   * calling this.
   */
  public PWorkplaceCardAppBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView emptyIcon,
      @NonNull FrameLayout emptyLayout, @NonNull ConstraintLayout emptyView,
      @NonNull TextView labelText, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptyView = emptyView;
    this.labelText = labelText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PWorkplaceCardAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PWorkplaceCardAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, which is what bind expects to
    // search and to cast.
    View root = inflater.inflate(R.layout.p_workplace_card_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PWorkplaceCardAppBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run from the top in order and mix ids from two R classes; whichever lookup fails
    // first leaves its id in id for the throw below.
    missingId: {
      id = R.id.empty_icon;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.empty_layout;
      FrameLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.empty_view;
      ConstraintLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.label_tv;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.recycle_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root of another type
      // fails with ClassCastException rather than with the missing-view exception.
      return new PWorkplaceCardAppBinding((LinearLayout) rootView, emptyIcon, emptyLayout,
          emptyView, labelText, recyclerView);
    }
    // id may come from either R class; getResourceName resolves it to a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
