/*
 * Fills WorkplaceFragment's view fields from one inflated layout when constructed, and unbind
 * nulls the same fields. The typed lookups check each view's class, while btnMore, cateTitle,
 * normalTitle, empty_layout, empty_view and banner_layout are taken as plain View.
 */
package com.drarezo.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.branoro.widget.banner.BannerViewOne;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds thirteen views of WorkplaceFragment. pull_refresh_layout, recycle_view, indicator,
 * empty_layout and empty_view are looked up in com.branoro.wrap.R, and the other ids in
 * com.gedc.waychat.R. The layout passed in must contain every one of them.
 */
public class WorkplaceFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and that null is what blocks a second unbind.
     */
    public WorkplaceFragment target;

    @UiThread
    public WorkplaceFragment_ViewBinding(WorkplaceFragment target, View view) {
        this.target = target;

        // The lookups run in field order, and any missing id or wrong class throws with the
        // field's name in the message, leaving the earlier fields set.
        target.bv_main = Utils.findRequiredViewAsType(view, R.id.banner, "field 'bv_main'", BannerViewOne.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(view, com.branoro.wrap.R.id
                .pull_refresh_layout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, com.branoro.wrap.R.id.recycle_view,
                "field 'mRecyclerView'", RecyclerView.class);
        target.ll_bv_guide = Utils.findRequiredViewAsType(view, com.branoro.wrap.R.id.indicator, "field 'll_bv_guide'",
                LinearLayout.class);
        target.appLayout = Utils.findRequiredViewAsType(view, R.id.fragment_app, "field 'appLayout'", LinearLayout.class);
        // A plain View lookup with no class check, for views the fragment only needs as View.
        target.btnMore = Utils.findRequiredView(view, R.id.btn_more, "field 'btnMore'");
        target.cateTitle = Utils.findRequiredView(view, R.id.cate_title, "field 'cateTitle'");
        target.normalTitle = Utils.findRequiredView(view, R.id.normal_title, "field 'normalTitle'");
        target.weexList = Utils.findRequiredViewAsType(view, R.id.weex_list, "field 'weexList'", LinearLayout.class);
        target.empty_layout = Utils.findRequiredView(view, com.branoro.wrap.R.id.empty_layout, "field 'empty_layout'");
        target.empty_view = Utils.findRequiredView(view, com.branoro.wrap.R.id.empty_view, "field 'empty_view'");
        target.banner_layout = Utils.findRequiredView(view, R.id.banner_layout, "field 'banner_layout'");
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first, so the field can be cleared before the fragment's
        // fields are nulled.
        WorkplaceFragment target = this.target;
        if (target == null) {
            // Reached on a second unbind, after target has been set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls all thirteen fields set in the constructor, so the fragment stops referring to
        // these views.
        target.bv_main = null;
        target.pullRefreshLayout = null;
        target.mRecyclerView = null;
        target.ll_bv_guide = null;
        target.appLayout = null;
        target.btnMore = null;
        target.cateTitle = null;
        target.normalTitle = null;
        target.weexList = null;
        target.empty_layout = null;
        target.empty_view = null;
        target.banner_layout = null;
        target.scrollView = null;
    }

}
