/*
 * Gives typed access to the close button, icon and name views of the floating item layout. inflate
 * builds the view tree and passes its root to bind. bind finds each child by id and creates the
 * holder only when all three exist. getRoot returns that same root for placing on screen.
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

public final class PAppbrandLayoutFloatItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public PAppbrandLayoutFloatItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBtn, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up close_btn, icon and name in that order. id always holds the last id tried, so a null
   * lookup breaks out with the first missing view's id; for example, a layout lacking only icon
   * reports icon and never searches for name.
   */
  @NonNull
  public static PAppbrandLayoutFloatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new PAppbrandLayoutFloatItemBinding((LinearLayout) rootView, closeBtn, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PAppbrandLayoutFloatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppbrandLayoutFloatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, so bind searches
    // this item and parent only supplies layout params. If attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_appbrand_layout_float_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
