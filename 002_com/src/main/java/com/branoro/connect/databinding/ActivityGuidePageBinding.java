/*
 * Binds the activity_guide_page layout to typed view references: a FrameLayout root, two
 * TextViews, a Button, a PageIndicatorView and a ViewPager. Both inflate overloads end in bind.
 * bind looks up each child by id and either returns an instance with every field set or throws.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.drarezo.widget.indicator.PageIndicatorView;
import com.branoro.connect.R;

public final class ActivityGuidePageBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts its argument to FrameLayout, so a layout with a different
   * root type fails there with a ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final Button guideButton;

  @NonNull
  public final TextView guideSkip;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final ViewPager viewPager;

  public ActivityGuidePageBinding(@NonNull FrameLayout rootView, @NonNull TextView backTv,
      @NonNull Button guideButton, @NonNull TextView guideSkip,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.guideButton = guideButton;
    this.guideSkip = guideSkip;
    this.pageIndicatorView = pageIndicatorView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view. A given parent only supplies layout
    // params, and attaching happens once below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuidePageBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the error path with id still holding the id just tried, so the
    // message names that view. If several views are missing, only the first in this order,
    // starting at back_tv, is reported.
    missingId: {
      id = R.id.back_tv;
      TextView backTv = rootView.findViewById(id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.guide_button;
      Button guideButton = rootView.findViewById(id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.guide_skip;
      TextView guideSkip = rootView.findViewById(id);
      if (guideSkip == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = rootView.findViewById(id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityGuidePageBinding((FrameLayout) rootView, backTv, guideButton, guideSkip,
          pageIndicatorView, viewPager);
    }
    // getResourceName gives the package:type/entry form, so a missing guide_button yields a
    // message ending in :id/guide_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
