/*
 * Binds the web view fragment layout, whose CoordinatorLayout root contains eight required child
 * views, among them a container, an error panel and a progress bar. inflate creates the layout,
 * optionally attaches it and passes it to bind. bind casts the root and then looks up the children
 * in a fixed order. The lookups take their ids from three different R classes, so each view in the
 * layout must carry the id value from the class used here. Any missing child ends binding with a
 * NullPointerException naming its resource.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PAppWebviewFragmentBinding implements ViewBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  /**
   * This is not a separate view: bind sets it to the same object as rootView, so both fields refer
   * to the root CoordinatorLayout.
   */
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout error;

  @NonNull
  public final ImageView gobackIv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final TextView processTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout updateModulePanel;

  public PAppWebviewFragmentBinding(
      @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
      @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      @NonNull RelativeLayout container, @NonNull RelativeLayout error,
      @NonNull ImageView gobackIv, @NonNull ImageView iconIv, @NonNull TextView loadingTv,
      @NonNull TextView processTv, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout updateModulePanel) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.container = container;
    this.error = error;
    this.gobackIv = gobackIv;
    this.iconIv = iconIv;
    this.loadingTv = loadingTv;
    this.processTv = processTv;
    this.progressBar = progressBar;
    this.updateModulePanel = updateModulePanel;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. It is added to only when
    // attachToParent is true, and then it must not be null.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppWebviewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // The root itself serves as coordinatorLayout. A root of any other type throws
      // ClassCastException here, before any child lookup.
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) rootView;

      // Lookup order decides which id is reported. If container and error are both absent, the
      // block is left at container and the message names container.
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.error;
      RelativeLayout error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.goback_iv;
      ImageView gobackIv = rootView.findViewById(id);
      if (gobackIv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.loading_tv;
      TextView loadingTv = rootView.findViewById(id);
      if (loadingTv == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.process_tv;
      TextView processTv = rootView.findViewById(id);
      if (processTv == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.update_module_panel;
      RelativeLayout updateModulePanel = rootView.findViewById(id);
      if (updateModulePanel == null) {
        break missingId;
      }

      return new PAppWebviewFragmentBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, coordinatorLayout, container, error, gobackIv, iconIv, loadingTv, processTv, progressBar, updateModulePanel);
    }
    // getResourceName turns the int id back into its package:type/entry string for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
