/*
 * Assigns the fragment's seven annotated view fields from the inflated layout by resource id, and
 * clears them again on unbind. Each lookup fails if its view is missing, and the typed lookups
 * also fail on the wrong view class.
 */
package com.drarezo.found.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;

public class FoundWebFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null so that a second call can be detected.
     */
    public FoundWebFragment target;

    @UiThread
    public FoundWebFragment_ViewBinding(FoundWebFragment target, View source) {
        this.target = target;

        target.drag_layout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'drag_layout'", RelativeLayout.class);
        target.loading_tv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loading_tv'", TextView.class);
        // The container id comes from a different resource class than the other views.
        target.container = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.container, "field 'container'", RelativeLayout.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);

        target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");

        target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field 'loadingPb'", ProgressBar.class);
        target.mc_common_title_rl = Utils.findRequiredView(source, R.id.mc_common_title_rl, "field 'mc_common_title_rl'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundWebFragment target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.drag_layout = null;
        target.loading_tv = null;
        target.container = null;
        target.progress_bar = null;
        target.loadingLayout = null;
        target.loadingPb = null;
        target.mc_common_title_rl = null;

    }
}
