/*
 * Binds the Cordova container layout: a RelativeLayout root with close and overflow buttons, an
 * error panel, a floating back icon, an icon, a module layout, a navigation button group, a
 * process text and an update-module panel. inflate creates the layout and passes it to bind. bind
 * looks up nine children by ID and throws naming the first missing one. On success it yields a
 * holder with final fields, and getRoot returns the root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentCordovaBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView overflowButton;

  /**
   * Not a separate child: bind stores the root itself here, so contentRoot and root refer to the
   * same view.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final ImageView floatBack;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout moduleLayout;

  @NonNull
  public final LinearLayout navigateButtonGroup;

  @NonNull
  public final TextView processText;

  @NonNull
  public final RelativeLayout updateModulePanel;

  public FragmentCordovaBinding(@NonNull RelativeLayout root, @NonNull ImageView closeButton,
      @NonNull ImageView overflowButton, @NonNull RelativeLayout contentRoot,
      @NonNull RelativeLayout errorLayout, @NonNull ImageView floatBack, @NonNull ImageView icon,
      @NonNull RelativeLayout moduleLayout, @NonNull LinearLayout navigateButtonGroup,
      @NonNull TextView processText, @NonNull RelativeLayout updateModulePanel) {
    this.root = root;
    this.closeButton = closeButton;
    this.overflowButton = overflowButton;
    this.contentRoot = contentRoot;
    this.errorLayout = errorLayout;
    this.floatBack = floatBack;
    this.icon = icon;
    this.moduleLayout = moduleLayout;
    this.navigateButtonGroup = navigateButtonGroup;
    this.processText = processText;
    this.updateModulePanel = updateModulePanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCordovaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCordovaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root; a requested attach
    // is then done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cordova, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCordovaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks to the throw after this block, with id still holding the ID whose
    // lookup failed.
    missingId: {
      id = R.id.action_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.action_overflow;
      ImageView overflowButton = rootView.findViewById(id);
      if (overflowButton == null) {
        break missingId;
      }

      // Takes the root itself with no lookup, so it can never be the missing view, and id is left
      // unchanged at this step.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      id = R.id.error;
      RelativeLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.float_back;
      ImageView floatBack = rootView.findViewById(id);
      if (floatBack == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.icon_iv;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.module_layout;
      RelativeLayout moduleLayout = rootView.findViewById(id);
      if (moduleLayout == null) {
        break missingId;
      }

      id = R.id.navigate_button_group;
      LinearLayout navigateButtonGroup = rootView.findViewById(id);
      if (navigateButtonGroup == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.process_tv;
      TextView processText = rootView.findViewById(id);
      if (processText == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.update_module_panel;
      RelativeLayout updateModulePanel = rootView.findViewById(id);
      if (updateModulePanel == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; rootView must be a RelativeLayout for both
      // this cast and the earlier one.
      return new FragmentCordovaBinding((RelativeLayout) rootView, closeButton, overflowButton,
          contentRoot, errorLayout, floatBack, icon, moduleLayout, navigateButtonGroup, processText,
          updateModulePanel);
    }
    // The resource name of the failing ID, for example process_tv, becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
