/*
 * Binds a workplace card layout with a LinearLayout root holding text, image and layout views, a
 * tab strip, an auto-height view pager and a nested scroll view. inflate builds the layout and
 * passes it to bind, which checks twelve children in field order and returns a binding only if
 * every one of them exists. The ids come from three R classes. The first child found missing is
 * named in the NullPointerException that ends binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.google.android.material.tabs.TabLayout;
import com.branoro.commonui.widget.AutoHeightViewPager;

public final class PAppWorkplaceCardNewBinding implements ViewBinding {
  /**
   * rootView is the inflated root itself, cast to LinearLayout in bind; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView appTitleTv;

  @NonNull
  public final LinearLayout cardBtnLinear;

  @NonNull
  public final RelativeLayout cardRelativeLayout;

  @NonNull
  public final ImageView editAppImg;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * bind only finds tabLayout and viewpager; it sets up no link between the tabs and the pager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout tabRelative;

  @NonNull
  public final LinearLayout tagEmptyTip;

  @NonNull
  public final TextView tagReloadTv;

  @NonNull
  public final ImageView tagTipsImg;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final AutoHeightViewPager viewpager;

  public PAppWorkplaceCardNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appTitleTv, @NonNull LinearLayout cardBtnLinear,
      @NonNull RelativeLayout cardRelativeLayout, @NonNull ImageView editAppImg,
      @NonNull NestedScrollView nestedScrollView, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayout tabRelative, @NonNull LinearLayout tagEmptyTip,
      @NonNull TextView tagReloadTv, @NonNull ImageView tagTipsImg, @NonNull TextView tipsTv,
      @NonNull AutoHeightViewPager viewpager) {
    this.rootView = rootView;
    this.appTitleTv = appTitleTv;
    this.cardBtnLinear = cardBtnLinear;
    this.cardRelativeLayout = cardRelativeLayout;
    this.editAppImg = editAppImg;
    this.nestedScrollView = nestedScrollView;
    this.tabLayout = tabLayout;
    this.tabRelative = tabRelative;
    this.tagEmptyTip = tagEmptyTip;
    this.tagReloadTv = tagReloadTv;
    this.tagTipsImg = tagTipsImg;
    this.tipsTv = tipsTv;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppWorkplaceCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppWorkplaceCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only so its layout params apply to root. It is added to only
    // when attachToParent is true, which requires it to be non-null.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_workplace_card_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppWorkplaceCardNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // Order matters only for reporting. With app_title_tv present and card_btn_linear missing,
      // id holds card_btn_linear's value when the block is left, and getResourceName turns it into
      // the full package:id/card_btn_linear name for the message.
      id = R.id.app_title_tv;
      TextView appTitleTv = rootView.findViewById(id);
      if (appTitleTv == null) {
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

      // nested_scroll_view comes from com.branoro.connect.R, tab_layout and viewpager from
      // com.branoro.wrap.R, the rest from com.gedc.waychat.R.
      id = com.branoro.connect.R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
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

      id = R.id.tips_tv;
      TextView tipsTv = rootView.findViewById(id);
      if (tipsTv == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.viewpager;
      // findViewById's generic result is cast to AutoHeightViewPager on assignment, so a different
      // view class under this id throws ClassCastException rather than taking the missing-view
      // path.
      AutoHeightViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups succeed; the root cast to LinearLayout is
      // the last step that can fail.
      return new PAppWorkplaceCardNewBinding((LinearLayout) rootView, appTitleTv, cardBtnLinear,
          cardRelativeLayout, editAppImg, nestedScrollView, tabLayout, tabRelative, tagEmptyTip,
          tagReloadTv, tagTipsImg, tipsTv, viewpager);
    }
    // If the root's resources have no entry for the id, getResourceName throws
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
