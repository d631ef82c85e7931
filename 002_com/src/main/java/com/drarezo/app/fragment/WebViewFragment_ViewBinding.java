/*
 * View binding for WebViewFragment. The constructor finds ten views in the given root by id, using
 * both the app's and the wrap library's R classes, and stores them in the fragment's fields.
 * Unbind then nulls those fields and the target. Every lookup is required, so a missing id or a
 * view of the wrong class makes construction throw with the field name in the message.
 */
package com.drarezo.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gedc.waychat.R;

public class WebViewFragment_ViewBinding implements Unbinder {
    public WebViewFragment target;

    @UiThread
    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        target.loadingTipsText = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loadingTipsText'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.container, "field 'container'", RelativeLayout.class);
        target.goBackButton = Utils.findRequiredViewAsType(source, R.id.goback_iv, "field 'goBackButton'", ImageView.class);
        target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'backgroundLayout'", CoordinatorLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // errorLayout, error and updateModulePanel are bound as plain View with no class check.
        target.errorLayout = Utils.findRequiredView(source, R.id.error, "field 'errorLayout'");
        target.error = Utils.findRequiredView(source, R.id.error_layout, "field 'error'");
        target.updateModulePanel = Utils.findRequiredView(source, R.id.update_module_panel, "field 'updateModulePanel'");
        target.processTv = Utils.findRequiredViewAsType(source, R.id.process_tv, "field 'processTv'", TextView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.icon_iv, "field 'iconIv'", ImageView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and nulling this.target first makes a repeated unbind
        // throw instead of clearing the fields twice.
        WebViewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the fields releases the fragment's view references, so any code that reads them
        // after unbinding sees null.
        target.loadingTipsText = null;
        target.container = null;
        target.goBackButton = null;
        target.backgroundLayout = null;
        target.progressBar = null;
        target.errorLayout = null;
        target.error = null;
        target.updateModulePanel = null;
        target.processTv = null;
        target.iconIv = null;

    }
}
