/*
 * Gives typed access to the view_adapter_app_list layout: a ConstraintLayout root holding three
 * text views for description, name and size, a ProgressButton2, an icon ImageView, a LinearLayout
 * and a new-version TextView. Both inflate overloads build the tree and pass it to bind. bind
 * checks the seven children one by one and builds the holder only when all are found. Most ids
 * come from the connect R; button and icon come from the waychat R.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.commonui.widget.ProgressButton2;
import com.branoro.connect.R;

public final class ViewAdapterAppListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView appDesc;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appSize;

  @NonNull
  public final ProgressButton2 button;

  /**
   * Bound to the view whose id is icon, not icon_iv.
   */
  @NonNull
  public final ImageView iconIv;

  /**
   * Bound to the view with id linearLayout3.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView newVersion;

  public ViewAdapterAppListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appDesc,
      @NonNull TextView appName, @NonNull TextView appSize, @NonNull ProgressButton2 button,
      @NonNull ImageView iconIv, @NonNull LinearLayout linearLayout,
      @NonNull TextView newVersion) {
    this.rootView = rootView;
    this.appDesc = appDesc;
    this.appName = appName;
    this.appSize = appSize;
    this.button = button;
    this.iconIv = iconIv;
    this.linearLayout = linearLayout;
    this.newVersion = newVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdapterAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_adapter_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterAppListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in field order: app_desc, app_name, app_size, button, icon, linearLayout3,
    // then new_version. With app_size and new_version both missing, the message names app_size.
    missingId: {
      id = R.id.app_desc;
      TextView appDesc = rootView.findViewById(id);
      if (appDesc == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_size;
      TextView appSize = rootView.findViewById(id);
      if (appSize == null) {
        break missingId;
      }

      // These two ids come from the waychat R class. They match only if the views in this layout
      // carry those same id values.
      id = com.gedc.waychat.R.id.button;
      // The found view must be a ProgressButton2, since the result is assigned to that type.
      ProgressButton2 button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.icon;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.new_version;
      TextView newVersion = rootView.findViewById(id);
      if (newVersion == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ViewAdapterAppListBinding((ConstraintLayout) rootView, appDesc, appName, appSize,
          button, iconIv, linearLayout, newVersion);
    }
    // id always holds the value from the lookup that failed, so its name identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
