/*
 * Binds the view_workplace_shortcut_layout layout, a RelativeLayout root holding an ImageView and
 * a RecyclerView. inflate inflates without letting the inflater attach, optionally adds the root
 * to parent itself, and passes it to bind. bind finds both children by id and throws a
 * NullPointerException naming the first missing one. The RecyclerView's id comes from
 * com.gedc.waychat.R rather than this module's R, so the layout has to give its list that id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewWorkplaceShortcutLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView triangleIcon;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewWorkplaceShortcutLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView triangleIcon, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.triangleIcon = triangleIcon;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewWorkplaceShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is returned unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkplaceShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_workplace_shortcut_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkplaceShortcutLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // iv_triangle is checked first, so if both children are missing the error names it.
      id = R.id.iv_triangle;
      ImageView triangleIcon = rootView.findViewById(id);
      if (triangleIcon == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException after
      // both lookups succeed.
      return new ViewWorkplaceShortcutLayoutBinding((RelativeLayout) rootView, triangleIcon,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
