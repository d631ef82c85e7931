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
 * Fills the four fields from the inflated view. A missing id or a wrong view type throws, and the
 * message names the field. pull_refresh_layout is looked up in com.branoro.wrap.R, and the rest in
 * com.gedc.waychat.R.
 */
public class WorkplaceFragmentV2_ViewBinding implements Unbinder {

    public WorkplaceFragmentV2 target;

    @UiThread
    public WorkplaceFragmentV2_ViewBinding(WorkplaceFragmentV2 target, View view) {
        this.target = target;

        target.pullRefreshLayout = Utils.findRequiredViewAsType(view, R.id
                .pull_refresh_layout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, com.gedc.waychat.R.id.card_list,
                "field 'mRecyclerView'", RecyclerView.class);
        target.cateTitle = Utils.findRequiredView(view, com.gedc.waychat.R.id.cate_title, "field 'cateTitle'");
        target.btnMore = Utils.findRequiredView(view, com.gedc.waychat.R.id.btn_more, "field 'btnMore'");
    }

    /**
     * Works only once, and a second call throws. Nulling the fields drops the fragment's
     * references to the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        WorkplaceFragmentV2 target = this.target;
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
