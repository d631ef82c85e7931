/*
 * Binds a detail layout under a ConstraintLayout. It holds an avatar image, name and date text
 * views, a NestedScrollView, and two FrameLayout containers. Inflation runs through the two
 * inflate methods into bind. bind finds the six children by id in field order and throws
 * NullPointerException naming the first one missing. The ids come from different R classes, so
 * this works only while every id matches a view in the inflated layout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PFavoritesActivityDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppCompatTextView dateTv;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final FrameLayout noScrollContainer;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Assigns the references exactly as given. bind supplies the root cast to ConstraintLayout as
   * rootView.
   */
  public PFavoritesActivityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull FrameLayout contentContainer,
      @NonNull AppCompatTextView dateTv, @NonNull AppCompatTextView nameTv,
      @NonNull FrameLayout noScrollContainer, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentContainer = contentContainer;
    this.dateTv = dateTv;
    this.nameTv = nameTv;
    this.noScrollContainer = noScrollContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PFavoritesActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R while the ids below come from several R classes.
    // Each id must still name a view inside this layout.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_favorites_activity_detail, parent,
        false);
    // Manual attach after inflating. This keeps the return value equal to the layout root, but a
    // true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PFavoritesActivityDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run avatar, contentContainer, dateTv, nameTv, noScrollContainer, scrollView. A
    // failure at any step leaves id at that step's value, so the message names the first absent
    // view only.
    missingId: {
      id = R.id.avatar;
      AppCompatImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.date_tv;
      AppCompatTextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      AppCompatTextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.no_scroll_container;
      FrameLayout noScrollContainer = rootView.findViewById(id);
      if (noScrollContainer == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast happens after all six lookups succeed, and it throws ClassCastException if
      // the top view is not a ConstraintLayout.
      return new PFavoritesActivityDetailBinding((ConstraintLayout) rootView, avatar,
          contentContainer, dateTv, nameTv, noScrollContainer, scrollView);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
