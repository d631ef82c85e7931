/*
 * View binding for AppStoreFragment. The constructor looks up the refresh layout, the list and the
 * empty view by id and assigns them to the fragment's fields, throwing if any view is missing or
 * of the wrong class. Unbind clears them, and a second unbind throws IllegalStateException because
 * the target was nulled by the first.
 */
package com.drarezo.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class AppStoreFragment_ViewBinding implements Unbinder {
    public AppStoreFragment target;

    @UiThread
    public AppStoreFragment_ViewBinding(AppStoreFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");


    }

    @Override
    @CallSuper
    public void unbind() {
        AppStoreFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, refreshView finds mRefreshLayout null and skips its work.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.emptyLayout = null;

    }
}
