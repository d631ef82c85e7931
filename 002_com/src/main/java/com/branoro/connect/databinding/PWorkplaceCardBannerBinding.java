/*
 * Holds typed references for p_workplace_card_banner, whose views are inflated directly into a
 * parent supplied by the caller. inflate therefore requires a non-null parent, inflates into it,
 * and binds against that parent, so getRoot returns the parent rather than a view created from
 * this layout. bind finds the banner view, its ChatBubbleLayout and the indicator LinearLayout,
 * and throws an exception naming the first id it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.session.widget.ChatBubbleLayout;
import com.branoro.widget.banner.BannerViewOne;

public final class PWorkplaceCardBannerBinding implements ViewBinding {
  /**
   * The view bind was called on, which after inflate is the caller's parent and not a view from
   * this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final BannerViewOne bannerView;

  @NonNull
  public final ChatBubbleLayout bannerLayout;

  @NonNull
  public final LinearLayout indicatorLayout;

  public PWorkplaceCardBannerBinding(@NonNull View rootView, @NonNull BannerViewOne bannerView,
      @NonNull ChatBubbleLayout bannerLayout, @NonNull LinearLayout indicatorLayout) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bannerLayout = bannerLayout;
    this.indicatorLayout = indicatorLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PWorkplaceCardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated content is added to it and bound through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so the lookups in bind search the
    // parent's whole subtree, including any children the parent already had.
    inflater.inflate(com.branoro.connect.R.layout.p_workplace_card_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static PWorkplaceCardBannerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // banner and banner_layout come from com.gedc.waychat.R, while the layout comes from
      // com.branoro.connect.R. The ids must match those the layout declares.
      id = R.id.banner;
      BannerViewOne bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      ChatBubbleLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      // indicator is taken from a third R class, com.branoro.wrap.R, unlike the two ids above.
      id = com.branoro.wrap.R.id.indicator;
      LinearLayout indicatorLayout = rootView.findViewById(id);
      if (indicatorLayout == null) {
        break missingId;
      }

      // No cast is made, so bind accepts any View as its root.
      return new PWorkplaceCardBannerBinding(rootView, bannerView, bannerLayout, indicatorLayout);
    }
    // id holds banner, banner_layout or indicator, whichever was looked up last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
