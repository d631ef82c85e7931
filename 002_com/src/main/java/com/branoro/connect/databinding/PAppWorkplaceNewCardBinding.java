/*
 * Binds the workplace card layout, whose root is a RelativeLayout. inflate builds the tree from
 * p_app_workplace_new_card, optionally attaches it, then bind finds sixteen required children by
 * id. The lookups run in a fixed order inside a labeled block, and the first that returns null
 * stops the rest and becomes a NullPointerException naming that id. The tab strip and pager use
 * the ExtendTabLayout and McViewPager types, so the views under tab_layout and viewpager must be
 * those classes, or the assignment from findViewById fails with ClassCastException.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.McViewPager;
import com.branoro.commonui.widget.ExtendTabLayout;

/**
 * bind calls this constructor only once all sixteen views are found, so each field holds a view
 * from the same inflated tree.
 */
public final class PAppWorkplaceNewCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView appTitleTv;

  /**
   * Typed as ImageView here, while the V2 home binding reads the same btn_more id as an
   * AppCompatImageButton; each layout decides the real class.
   */
  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final LinearLayout cardBtnLinear;

  @NonNull
  public final RelativeLayout cardRelativeLayout;

  @NonNull
  public final ImageView editAppImg;

  @NonNull
  public final TextView loadingTv;

  /**
   * Found under the tab_layout id from com.branoro.wrap.R; the view there must be an
   * ExtendTabLayout.
   */
  @NonNull
  public final ExtendTabLayout tabLayout;

  @NonNull
  public final RelativeLayout tabRelative;

  @NonNull
  public final LinearLayout tagEmptyTip;

  @NonNull
  public final TextView tagReloadTv;

  @NonNull
  public final ImageView tagTipsImg;

  @NonNull
  public final LinearLayout tagTitle;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView title;

  /**
   * Found under com.branoro.wrap.R.id.viewpager; the view there must be a McViewPager.
   */
  @NonNull
  public final McViewPager viewpager;

  @NonNull
  public final RelativeLayout workPlaceTitleRl;

  public PAppWorkplaceNewCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appTitleTv, @NonNull ImageView btnMore,
      @NonNull LinearLayout cardBtnLinear, @NonNull RelativeLayout cardRelativeLayout,
      @NonNull ImageView editAppImg, @NonNull TextView loadingTv,
      @NonNull ExtendTabLayout tabLayout, @NonNull RelativeLayout tabRelative,
      @NonNull LinearLayout tagEmptyTip, @NonNull TextView tagReloadTv,
      @NonNull ImageView tagTipsImg, @NonNull LinearLayout tagTitle, @NonNull TextView tipsTv,
      @NonNull TextView title, @NonNull McViewPager viewpager,
      @NonNull RelativeLayout workPlaceTitleRl) {
    this.rootView = rootView;
    this.appTitleTv = appTitleTv;
    this.btnMore = btnMore;
    this.cardBtnLinear = cardBtnLinear;
    this.cardRelativeLayout = cardRelativeLayout;
    this.editAppImg = editAppImg;
    this.loadingTv = loadingTv;
    this.tabLayout = tabLayout;
    this.tabRelative = tabRelative;
    this.tagEmptyTip = tagEmptyTip;
    this.tagReloadTv = tagReloadTv;
    this.tagTipsImg = tagTipsImg;
    this.tagTitle = tagTitle;
    this.tipsTv = tipsTv;
    this.title = title;
    this.viewpager = viewpager;
    this.workPlaceTitleRl = workPlaceTitleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppWorkplaceNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppWorkplaceNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null; it only provides layout params, and attaching happens separately below.
    // A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_workplace_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppWorkplaceNewCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Reaching the constructor call below means all sixteen lookups matched. Any null jumps past
    // it to the error path, with id still set to the failing lookup.
    missingId: {
      id = R.id.app_title_tv;
      TextView appTitleTv = rootView.findViewById(id);
      if (appTitleTv == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.card_btn_linear;
      LinearLayout cardBtnLinear = rootView.findViewById(id);
      if (cardBtnLinear == null) {
        break missingId;
      }

      id = R.id.card_relative_layout;
      RelativeLayout cardRelativeLayout = rootView.findViewById(id);
      if (cardRelativeLayout == null) {
        break missingId;
      }

      id = R.id.edit_app_img;
      ImageView editAppImg = rootView.findViewById(id);
      if (editAppImg == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = rootView.findViewById(id);
      if (loadingTv == null) {
        break missingId;
      }

      // Most ids here come from the imported R, but this one and a few others come from
      // com.branoro.wrap.R; each must match the id the layout assigns.
      id = com.branoro.wrap.R.id.tab_layout;
      ExtendTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_relative;
      RelativeLayout tabRelative = rootView.findViewById(id);
      if (tabRelative == null) {
        break missingId;
      }

      id = R.id.tag_empty_tip;
      LinearLayout tagEmptyTip = rootView.findViewById(id);
      if (tagEmptyTip == null) {
        break missingId;
      }

      id = R.id.tag_reload_tv;
      TextView tagReloadTv = rootView.findViewById(id);
      if (tagReloadTv == null) {
        break missingId;
      }

      id = R.id.tag_tips_img;
      ImageView tagTipsImg = rootView.findViewById(id);
      if (tagTipsImg == null) {
        break missingId;
      }

      id = R.id.tag_title;
      LinearLayout tagTitle = rootView.findViewById(id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = rootView.findViewById(id);
      if (tipsTv == null) {
        break missingId;
      }

      // This is the same class as the imported R, written out in full.
      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.viewpager;
      McViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.work_place_title_rl;
      RelativeLayout workPlaceTitleRl = rootView.findViewById(id);
      if (workPlaceTitleRl == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without an id check; a layout with another root class
      // throws ClassCastException here.
      return new PAppWorkplaceNewCardBinding((RelativeLayout) rootView, appTitleTv, btnMore,
          cardBtnLinear, cardRelativeLayout, editAppImg, loadingTv, tabLayout, tabRelative,
          tagEmptyTip, tagReloadTv, tagTipsImg, tagTitle, tipsTv, title, viewpager,
          workPlaceTitleRl);
    }
    // Example: if app_title_tv through loading_tv resolve but tab_layout does not, id equals
    // com.branoro.wrap.R.id.tab_layout and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
