/*
 * Connects WorkplaceFragmentV3's view fields to one inflated layout at bind time, and unbind sets
 * them back to null, after which this binding cannot be unbound again.
 */
package com.drarezo.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.branoro.wrap.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Fills the four fields from the inflated view, and any missing id or wrong type throws.
 * pull_refresh_layout comes from com.branoro.wrap.R, and the other ids from com.gedc.waychat.R.
 */
public class WorkplaceFragmentV3_ViewBinding implements Unbinder {

    /**
     * Holds the fragment until unbind, and a null value marks the binding as already cleared.
     */
    public WorkplaceFragmentV3 target;

    @UiThread
    public WorkplaceFragmentV3_ViewBinding(WorkplaceFragmentV3 target, View view) {
        this.target = target;

        // Fields are filled in order, so if a later lookup throws, the ones before it stay
        // assigned.
        target.pullRefreshLayout = Utils.findRequiredViewAsType(view, R.id
                .pull_refresh_layout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, com.gedc.waychat.R.id.card_list,
                "field 'mRecyclerView'", RecyclerView.class);
        target.cateTitle = Utils.findRequiredView(view, com.gedc.waychat.R.id.cate_title, "field 'cateTitle'");
        target.btnMore = Utils.findRequiredView(view, com.gedc.waychat.R.id.btn_more, "field 'btnMore'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkplaceFragmentV3 target = this.target;
        // A second unbind call finds target null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pullRefreshLayout = null;
        target.mRecyclerView = null;
        target.cateTitle = null;
        target.btnMore = null;
    }
}
