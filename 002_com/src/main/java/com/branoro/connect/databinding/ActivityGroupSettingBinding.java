/*
 * Binds the activity_group_setting layout, rooted in a CoordinatorLayout, to final fields covering
 * its app bar, toolbar, header views and two included sub-layouts. bind runs eleven lookups by id
 * in field order. For the two includes, bind finds each include's root View and wraps it in that
 * layout's own binding class, so settingNavLayout and settingOptions hold nested bindings rather
 * than views. Any lookup that returns null ends in an exception naming that id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityGroupSettingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnIconEdit;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Holds the binding that PSessionGroupSettingNavBinding.bind builds over the setting_nav_layout
   * view, not the view itself.
   */
  @NonNull
  public final PSessionGroupSettingNavBinding settingNavLayout;

  @NonNull
  public final PSessionGroupSettingOptionBinding settingOptions;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  /**
   * Takes the nested bindings already built and does no lookup or check of its own.
   */
  public ActivityGroupSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnIconEdit,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ConstraintLayout headLayout, @NonNull ImageView ivIcon,
      @NonNull PSessionGroupSettingNavBinding settingNavLayout,
      @NonNull PSessionGroupSettingOptionBinding settingOptions, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvId, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnIconEdit = btnIconEdit;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.headLayout = headLayout;
    this.ivIcon = ivIcon;
    this.settingNavLayout = settingNavLayout;
    this.settingOptions = settingOptions;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R. The imported R is com.gedc.waychat.R and is used
    // only for app_bar_layout below.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_group_setting, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Read from com.gedc.waychat.R. Every other id below is qualified with com.branoro.connect.R.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.btn_icon_edit;
      ImageView btnIconEdit = rootView.findViewById(id);
      if (btnIconEdit == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.head_layout;
      ConstraintLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.setting_nav_layout;
      // This is looked up as a plain View because the field stores a binding wrapped around it
      // rather than the view. The null check must come before the nested bind, so that a missing
      // include is reported under setting_nav_layout.
      View settingNavLayout = rootView.findViewById(id);
      if (settingNavLayout == null) {
        break missingId;
      }
      // Called only after the null check above. Whatever this nested bind does on failure does not
      // pass through the missingId label, since only the breaks in this method lead there.
      PSessionGroupSettingNavBinding binding_settingNavLayout = PSessionGroupSettingNavBinding.bind(settingNavLayout);

      id = com.branoro.connect.R.id.setting_options;
      View settingOptions = rootView.findViewById(id);
      if (settingOptions == null) {
        break missingId;
      }
      // Follows the same pattern as the nav include: the view is null-checked under
      // setting_options and then wrapped in its own binding.
      PSessionGroupSettingOptionBinding binding_settingOptions = PSessionGroupSettingOptionBinding.bind(settingOptions);

      id = com.branoro.connect.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a CoordinatorLayout for
      // the cast to pass.
      return new ActivityGroupSettingBinding((CoordinatorLayout) rootView, appBarLayout, btnIconEdit,
          collapsingToolbarLayout, headLayout, ivIcon, binding_settingNavLayout,
          binding_settingOptions, toolbar, toolbarTitle, tvId, tvName);
    }
    // For example, if tv_id is absent, id still holds com.branoro.connect.R.id.tv_id here and the
    // message names it, even though tv_name was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
