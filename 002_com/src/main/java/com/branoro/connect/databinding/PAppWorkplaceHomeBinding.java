/*
 * Wraps the workplace home layout. inflate builds the view tree from p_app_workplace_home,
 * optionally attaches it to a parent, and hands it to bind. bind finds each required child by id
 * and stores it in a final field. The lookups run in a fixed order inside one labeled block, and
 * the first id that finds no view leaves the block and becomes a NullPointerException naming that
 * resource. The cate_title child is wrapped in its own PAppTitleBinding instead of being stored as
 * a plain view, and the root must be a LinearLayout because bind casts it.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.branoro.widget.banner.BannerViewOne;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds one reference per required view; bind reaches this constructor only after every lookup has
 * found a view, so each field is non-null when created there.
 */
public final class PAppWorkplaceHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BannerViewOne banner;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnCancel;

  /**
   * A nested binding that PAppTitleBinding.bind builds from the cate_title view, not the view
   * itself.
   */
  @NonNull
  public final PAppTitleBinding cateTitle;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final ConstraintLayout emptyView;

  /**
   * The same LinearLayout object as rootView, because bind passes the cast root for both
   * arguments.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final FrameLayout normalTitle;

  @NonNull
  public final SmartRefreshLayout pullRefreshLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout weexList;

  public PAppWorkplaceHomeBinding(@NonNull LinearLayout rootView, @NonNull BannerViewOne banner,
      @NonNull FrameLayout bannerLayout, @NonNull TextView btnAdd, @NonNull TextView btnCancel,
      @NonNull PAppTitleBinding cateTitle, @NonNull ImageView emptyIcon,
      @NonNull FrameLayout emptyLayout, @NonNull ConstraintLayout emptyView,
      @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout indicator, @NonNull TextView labelTv, @NonNull FrameLayout normalTitle,
      @NonNull SmartRefreshLayout pullRefreshLayout, @NonNull RecyclerView recycleView,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout weexList) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerLayout = bannerLayout;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.cateTitle = cateTitle;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptyView = emptyView;
    this.rootLayout = rootLayout;
    this.indicator = indicator;
    this.labelTv = labelTv;
    this.normalTitle = normalTitle;
    this.pullRefreshLayout = pullRefreshLayout;
    this.recycleView = recycleView;
    this.scrollView = scrollView;
    this.weexList = weexList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppWorkplaceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppWorkplaceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent only supplies layout params,
    // and addView below does the attaching. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_workplace_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the id lookups, so a layout missing a required view fails here instead of later at
    // first use.
    return bind(root);
  }

  @NonNull
  public static PAppWorkplaceHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // A null lookup breaks out of this block, so reaching the constructor call means all fifteen
    // lookups found a view. Example: if banner and banner_layout are found but btn_add is not, id
    // still holds R.id.btn_add at the break, and that name goes into the message.
    missingId: {
      id = R.id.banner;
      BannerViewOne banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      FrameLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      // Ids come from several resource classes: the imported R, com.branoro.connect.R and
      // com.branoro.wrap.R. Each must be the id the inflated layout assigns, or the lookup returns
      // null and bind throws.
      id = com.branoro.connect.R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.cate_title;
      View cateTitle = rootView.findViewById(id);
      if (cateTitle == null) {
        break missingId;
      }
      // Binding the nested title here means any failure inside PAppTitleBinding.bind surfaces
      // before the remaining lookups run.
      PAppTitleBinding binding_cateTitle = PAppTitleBinding.bind(cateTitle);

      id = com.branoro.connect.R.id.empty_icon;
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

      // The root is cast instead of looked up, so no id check covers it; a root that is not a
      // LinearLayout raises ClassCastException instead of the missing-view error.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = com.branoro.wrap.R.id.indicator;
      LinearLayout indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.label_tv;
      TextView labelTv = rootView.findViewById(id);
      if (labelTv == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.normal_title;
      FrameLayout normalTitle = rootView.findViewById(id);
      if (normalTitle == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.pull_refresh_layout;
      SmartRefreshLayout pullRefreshLayout = rootView.findViewById(id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.weex_list;
      LinearLayout weexList = rootView.findViewById(id);
      if (weexList == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as rootLayout.
      return new PAppWorkplaceHomeBinding((LinearLayout) rootView, banner, bannerLayout, btnAdd,
          btnCancel, binding_cateTitle, emptyIcon, emptyLayout, emptyView, linearLayout, indicator,
          labelTv, normalTitle, pullRefreshLayout, recycleView, scrollView, weexList);
    }
    // This is only reached through a break, so id holds the first id in lookup order that found no
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
