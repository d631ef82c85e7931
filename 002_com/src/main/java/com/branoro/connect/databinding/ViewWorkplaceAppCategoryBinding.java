/*
 * Binds the view_workplace_app_category layout, whose LinearLayout root holds two TextViews that
 * bind looks up. The inflate overloads inflate that layout without letting the inflater attach it
 * and then pass it to bind. bind returns a binding only when both views are found and otherwise
 * throws a NullPointerException that names the missing id. The two ids come from different R
 * classes, so the layout has to use both.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewWorkplaceAppCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  public ViewWorkplaceAppCategoryBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView tipsText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewWorkplaceAppCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkplaceAppCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the inflated root instead of parent, which bind needs; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.view_workplace_app_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkplaceAppCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // tips is checked first, so if both views are missing the error names tips.
      id = R.id.tips;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      // This id comes from com.gedc.waychat.R. The layout's title view has to
      // carry the id it resolves to.
      id = com.gedc.waychat.R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException after
      // both lookups succeed.
      return new ViewWorkplaceAppCategoryBinding((LinearLayout) rootView, tipsText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
