/*
 * Binds the activity_module_web layout to fields: a CoordinatorLayout root, four image views, an
 * error layout, a container, a navigation button group, a toolbar, loading and progress text, a
 * progress bar and an update panel. inflate builds the tree, optionally attaches it, and then
 * calls bind. bind looks up each view by id in field order and constructs the binding once all are
 * found; a missing view ends the search with a NullPointerException naming its id. Thirteen fields
 * besides rootView are filled, and coordinatorLayout is the root itself rather than a looked-up
 * view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityModuleWebBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final ImageView actionOverflow;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final ImageView gobackIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayout navigateButtonGroup;

  @NonNull
  public final TextView processText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout updateModulePanel;

  public ActivityModuleWebBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView actionClose, @NonNull ImageView actionOverflow,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout container,
      @NonNull RelativeLayout errorLayout, @NonNull ImageView gobackIcon, @NonNull ImageView icon,
      @NonNull TextView loadingText, @NonNull LinearLayout navigateButtonGroup,
      @NonNull TextView processText, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout updateModulePanel) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionOverflow = actionOverflow;
    this.coordinatorLayout = coordinatorLayout;
    this.container = container;
    this.errorLayout = errorLayout;
    this.gobackIcon = gobackIcon;
    this.icon = icon;
    this.loadingText = loadingText;
    this.navigateButtonGroup = navigateButtonGroup;
    this.processText = processText;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.updateModulePanel = updateModulePanel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModuleWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attachment and no parent layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModuleWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only on request below, and a non-null parent is then required.
    View root = inflater.inflate(R.layout.activity_module_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModuleWebBinding bind(@NonNull View rootView) {
    int id;
    // Ids here come from three R classes: com.branoro.connect.R, com.gedc.waychat.R and
    // com.branoro.wrap.R. id keeps the last one tried, so the error names the first view missing in
    // this order.
    missingId: {
      id = R.id.action_close;
      ImageView actionClose = (ImageView) rootView.findViewById(id);
      if (actionClose == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.action_overflow;
      ImageView actionOverflow = (ImageView) rootView.findViewById(id);
      if (actionOverflow == null) {
        break missingId;
      }

      // No id is set or checked for this field. The cast throws ClassCastException at once if the
      // root is not a CoordinatorLayout, before the remaining lookups run, and the id held at that
      // moment plays no part in that failure.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = com.branoro.wrap.R.id.container;
      RelativeLayout container = (RelativeLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Field and id names differ here and below: errorLayout is found under error, gobackIcon
      // under goback_iv, icon under icon_iv, loadingText under loading_tv and processText under
      // process_tv. When editing the layout, search by the id shown, not the field name.
      id = R.id.error;
      RelativeLayout errorLayout = (RelativeLayout) rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.goback_iv;
      ImageView gobackIcon = (ImageView) rootView.findViewById(id);
      if (gobackIcon == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.icon_iv;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.loading_tv;
      TextView loadingText = (TextView) rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.navigate_button_group;
      LinearLayout navigateButtonGroup = (LinearLayout) rootView.findViewById(id);
      if (navigateButtonGroup == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.process_tv;
      TextView processText = (TextView) rootView.findViewById(id);
      if (processText == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.update_module_panel;
      RelativeLayout updateModulePanel = (RelativeLayout) rootView.findViewById(id);
      if (updateModulePanel == null) {
        break missingId;
      }

      // The first argument and coordinatorLayout are the same CoordinatorLayout instance.
      return new ActivityModuleWebBinding((CoordinatorLayout) rootView, actionClose, actionOverflow,
          coordinatorLayout, container, errorLayout, gobackIcon, icon, loadingText,
          navigateButtonGroup, processText, progressBar, toolbar, updateModulePanel);
    }
    // If every view through navigate_button_group exists but process_tv is missing, id holds that
    // id, and the message ends with its full resource name from the R class it was read from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
