/*
 * Fills every view field of ModuleDetailActivity by finding its id under a root view and casting
 * it to the field's type, then nulls them all again on unbind. The one-argument constructor uses
 * the window's decor view as that root. A missing view or one of the wrong type makes the required
 * lookup throw, naming the field in its message. unbind works once: it clears target first, so a
 * second call throws IllegalStateException.
 */
package com.drarezo.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.branoro.commonui.widget.ProgressButton2;

public class ModuleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null target marks the bindings as cleared.
     */
    public ModuleDetailActivity target;

    @UiThread
    public ModuleDetailActivity_ViewBinding(ModuleDetailActivity target) {
        // The decor view is the window's root, so it contains every id set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModuleDetailActivity_ViewBinding(ModuleDetailActivity target, View source) {
        this.target = target;

        // The quoted text only serves to name the field in the error raised when the lookup fails.
        target.app_icon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'app_icon'", ImageView.class);
        target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
        target.app_size = Utils.findRequiredViewAsType(source, R.id.app_size, "field 'app_size'", TextView.class);
        target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
        target.app_info = Utils.findRequiredViewAsType(source, R.id.app_info, "field 'app_info'", TextView.class);
        target.progressButton = Utils.findRequiredViewAsType(source, R.id.progress_button, "field 'progressButton'", ProgressButton2.class);
        target.toolbarProgressButton = Utils.findRequiredViewAsType(source, R.id.toolbar_progress_button, "field 'toolbarProgressButton'", ProgressButton2.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.commentsList = Utils.findRequiredViewAsType(source, R.id.comments, "field 'commentsList'", RecyclerView.class);
        target.appScoreBar = Utils.findRequiredViewAsType(source, R.id.app_score_bar, "field 'appScoreBar'", RatingBar.class);
        target.appScore = Utils.findRequiredViewAsType(source, R.id.app_score, "field 'appScore'", TextView.class);
        target.appCommentCount = Utils.findRequiredViewAsType(source, R.id.app_comment_count, "field 'appCommentCount'", TextView.class);
        target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
        // headLayout is a plain View, so it is looked up without a type cast.
        target.headLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'headLayout'");
        target.viewAllTV = Utils.findRequiredViewAsType(source, R.id.view_all, "field 'viewAllTV'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModuleDetailActivity target = this.target;
        // Guards against a second unbind, since target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.app_icon = null;
        target.app_name = null;
        target.app_size = null;
        target.app_version = null;
        target.app_info = null;
        target.progressButton = null;
        target.toolbarProgressButton = null;
        target.recyclerView = null;
        target.commentsList = null;
        target.appScoreBar = null;
        target.appScore = null;
        target.appCommentCount = null;
        target.app_bar_layout = null;
        target.toolbarTitle = null;
        target.headLayout = null;
        target.viewAllTV = null;
    }
}
