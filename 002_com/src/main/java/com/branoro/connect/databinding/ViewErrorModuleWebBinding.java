/*
 * Wraps the view_error_module_web layout, a ConstraintLayout holding a reload icon and a reload
 * label. The inflate overloads pass the inflated root to bind. bind checks for those two children
 * by id and builds the binding, and rootLayout and rootView end up as the same object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewErrorModuleWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. bind takes it from a cast of the root rather than from a
   * lookup, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView icWebErrorReload;

  @NonNull
  public final TextView tvWebErrorReload;

  public ViewErrorModuleWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView icWebErrorReload,
      @NonNull TextView tvWebErrorReload) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.icWebErrorReload = icWebErrorReload;
    this.tvWebErrorReload = tvWebErrorReload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorModuleWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorModuleWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_error_module_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorModuleWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once, before id is assigned.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Both lookups are required; if either fails, the break leaves id naming the absent view.
      id = R.id.ic_web_error_reload;
      ImageView icWebErrorReload = rootView.findViewById(id);
      if (icWebErrorReload == null) {
        break missingId;
      }

      id = R.id.tv_web_error_reload;
      TextView tvWebErrorReload = rootView.findViewById(id);
      if (tvWebErrorReload == null) {
        break missingId;
      }

      return new ViewErrorModuleWebBinding((ConstraintLayout) rootView, rootLayout,
          icWebErrorReload, tvWebErrorReload);
    }
    // The message names the id that failed, which is either the icon or the label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
