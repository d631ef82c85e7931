/*
 * Binds a search category row: a LinearLayout root with an ImageView icon and a TextView name.
 * inflate builds the row from item_search_category and calls bind, which finds the icon, then the
 * name, and returns the holder only when both lookups succeed. A failed lookup makes bind throw a
 * NullPointerException carrying the resource name of the id it was trying.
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
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

/**
 * Binding for item_search_category. Its ids come from com.gedc.waychat.R and com.branoro.wrap.R rather
 * than the layout's R class.
 */
public final class ItemSearchCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public ItemSearchCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row layout params from that parent
    // while leaving it detached. attachToParent set to true requires parent to be non-null.
    View root = inflater.inflate(com.branoro.connect.R.layout.item_search_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R here is com.gedc.waychat.R. The icon is found only if this id equals the one used in the
      // layout.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // If this lookup fails, the error message is built from com.branoro.wrap.R.id.name, resolved
      // through the row's Resources.
      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new ItemSearchCategoryBinding((LinearLayout) rootView, icon, name);
    }
    // If the failed constant is unknown to this view's resources, getResourceName throws
    // Resources.NotFoundException, and that exception is raised instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
