/*
 * Holds typed references to p_workplace_home: a banner with its indicator, add and cancel text
 * buttons, two title areas, a SmartRefreshLayout, a RecyclerView and a weex_list container, all
 * under a LinearLayout root. inflate inflates the layout unattached, adds it to the parent on
 * request, and passes the root to bind. bind finds the children in a fixed order and throws with
 * the name of the first missing id. For cate_title, bind hands the found view to
 * PAppTitleBinding.bind and keeps the nested binding that call returns.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.branoro.widget.banner.BannerViewOne;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed references for p_workplace_home. Ids come from com.gedc.waychat.R, com.branoro.connect.R and
 * com.branoro.wrap.R, and each must match the id used in the layout. rootLayout and contentLayout
 * are the same LinearLayout.
 */
public final class PWorkplaceHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final BannerViewOne bannerView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * A nested binding for the included title layout, not a raw view; its inner views are reached
   * through this object.
   */
  @NonNull
  public final PAppTitleBinding categoryTitle;

  /**
   * Filled by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final FrameLayout normalTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout weexList;

  public PWorkplaceHomeBinding(@NonNull LinearLayout rootLayout, @NonNull BannerViewOne bannerView,
      @NonNull TextView addButton, @NonNull TextView cancelButton,
      @NonNull PAppTitleBinding categoryTitle, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout indicatorLayout, @NonNull FrameLayout normalTitle,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout weexList) {
    this.rootLayout = rootLayout;
    this.bannerView = bannerView;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.categoryTitle = categoryTitle;
    this.contentLayout = contentLayout;
    this.indicatorLayout = indicatorLayout;
    this.normalTitle = normalTitle;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.weexList = weexList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PWorkplaceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PWorkplaceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R, fully qualified, because the imported R here is
    // com.gedc.waychat.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_workplace_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PWorkplaceHomeBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Any lookup that returns null breaks out of this labelled block, so every later lookup is
    // skipped and id names the missing view.
    missingId: {
      id = R.id.banner;
      BannerViewOne bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.btn_cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.cate_title;
      View categoryTitle = rootView.findViewById(id);
      if (categoryTitle == null) {
        break missingId;
      }
      // Runs only after cate_title has been found; a failure inside the nested bind is raised by
      // PAppTitleBinding itself, not by the missing-id path of this method.
      PAppTitleBinding binding_categoryTitle = PAppTitleBinding.bind(categoryTitle);

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException after cate_title has been bound and before indicator is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = com.branoro.wrap.R.id.indicator;
      LinearLayout indicatorLayout = rootView.findViewById(id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.normal_title;
      FrameLayout normalTitle = rootView.findViewById(id);
      if (normalTitle == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.pull_refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.recycle_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.weex_list;
      LinearLayout weexList = rootView.findViewById(id);
      if (weexList == null) {
        break missingId;
      }

      // The same cast root is passed as both rootLayout and contentLayout.
      return new PWorkplaceHomeBinding((LinearLayout) rootView, bannerView, addButton, cancelButton,
          binding_categoryTitle, contentLayout, indicatorLayout, normalTitle, refreshLayout,
          recyclerView, weexList);
    }
    // Worked example: if btn_cancel is missing, banner and btn_add are found first, id is left as
    // com.branoro.connect.R.id.btn_cancel, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
