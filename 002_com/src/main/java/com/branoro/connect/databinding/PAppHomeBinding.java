/*
 * Binds the p_app_home layout, a LinearLayout root holding an app bar, a banner, add and cancel
 * buttons, an included title, an indicator row, a normal title frame, a SmartRefreshLayout and a
 * RecyclerView. bind resolves each child in field order from ids spread over
 * com.branoro.connect.R, com.gedc.waychat.R and com.branoro.wrap.R. It throws a
 * NullPointerException naming the first id it cannot find. The included title is wrapped by
 * PAppTitleBinding.bind, and contentLayout is the root itself rather than a looked-up child.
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

import com.google.android.material.appbar.AppBarLayout;
import com.branoro.connect.R;
import com.branoro.widget.banner.BannerViewOne;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PAppHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BannerViewOne banner;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnCancel;

  /**
   * A nested binding over the view with the cate_title id, not a plain view.
   */
  @NonNull
  public final PAppTitleBinding cateTitle;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final FrameLayout normalTitle;

  @NonNull
  public final SmartRefreshLayout pullRefreshLayout;

  @NonNull
  public final RecyclerView recycleView;

  public PAppHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull BannerViewOne banner, @NonNull TextView btnAdd, @NonNull TextView btnCancel,
      @NonNull PAppTitleBinding cateTitle, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout indicator, @NonNull FrameLayout normalTitle,
      @NonNull SmartRefreshLayout pullRefreshLayout, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.cateTitle = cateTitle;
    this.contentLayout = contentLayout;
    this.indicator = indicator;
    this.normalTitle = normalTitle;
    this.pullRefreshLayout = pullRefreshLayout;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach false, parent only supplies layout params. addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.p_app_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.banner;
      BannerViewOne banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.btn_add;
      TextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cate_title;
      // Looked up as a plain View and handed to PAppTitleBinding.bind for wrapping.
      View cateTitle = rootView.findViewById(id);
      if (cateTitle == null) {
        break missingId;
      }
      // Whatever PAppTitleBinding.bind throws propagates directly, bypassing the missingId message
      // below.
      PAppTitleBinding binding_cateTitle = PAppTitleBinding.bind(cateTitle);

      // No lookup happens here, since the root doubles as contentLayout. This step can never break
      // out.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = com.branoro.wrap.R.id.indicator;
      LinearLayout indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.normal_title;
      FrameLayout normalTitle = rootView.findViewById(id);
      if (normalTitle == null) {
        break missingId;
      }

      id = R.id.pull_refresh_layout;
      SmartRefreshLayout pullRefreshLayout = rootView.findViewById(id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      return new PAppHomeBinding((LinearLayout) rootView, appBarLayout, banner, btnAdd, btnCancel,
          binding_cateTitle, contentLayout, indicator, normalTitle, pullRefreshLayout,
          recycleView);
    }
    // For example, if banner is absent, id still holds com.gedc.waychat.R.id.banner, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
