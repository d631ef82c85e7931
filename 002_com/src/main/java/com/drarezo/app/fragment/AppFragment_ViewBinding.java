/*
 * ButterKnife view binding for AppFragment. The constructor looks up eleven views in the given
 * root view and stores them in the fragment's fields, and unbind clears them again. Lookups go
 * through Utils.findRequiredView or its typed variant, so a missing id or a view of the wrong
 * class throws at once with the field name in the message. The ids come from both the app's R
 * class and the wrap library's R class.
 */
package com.drarezo.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gedc.waychat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.branoro.widget.banner.BannerViewOne;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AppFragment_ViewBinding implements Unbinder {
    public AppFragment target;

    @UiThread
    public AppFragment_ViewBinding(AppFragment target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.bv_main = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bv_main'", BannerViewOne.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.pull_refresh_layout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_bv_guide = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.indicator, "field 'll_bv_guide'", LinearLayout.class);
        target.manageButton = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'manageButton'", TextView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.btn_cancel, "field 'cancelBtn'", TextView.class);
        target.appLayout = Utils.findRequiredViewAsType(source, R.id.fragment_app, "field 'appLayout'", LinearLayout.class);


        // These three fields are bound as plain View with no class check, so any view type with
        // the matching id is accepted.
        target.btnMore = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
        target.cateTitle = Utils.findRequiredView(source, R.id.cate_title, "field 'cateTitle'");
        target.normalTitle = Utils.findRequiredView(source, R.id.normal_title, "field 'normalTitle'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and nulling this.target before clearing makes a second
        // unbind call throw IllegalStateException instead of running twice.
        AppFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling each field drops the fragment's references to the views, so later code that
        // reads these fields gets null rather than a detached view.
        target.appBarLayout = null;
        target.bv_main = null;
        target.pullRefreshLayout = null;
        target.mRecyclerView = null;
        target.ll_bv_guide = null;
        target.manageButton = null;
        target.cancelBtn = null;
        target.appLayout = null;
        target.btnMore = null;
        target.cateTitle = null;
        target.normalTitle = null;
    }
}
