/*
 * Binds one link item laid out as a LinearLayout with an icon and a name label. The inflate
 * overloads inflate the layout and pass its root to bind, which finds both children and throws
 * naming whichever is missing first.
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

public final class PStartLoginHrefItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvHrefName;

  public PStartLoginHrefItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView tvHrefName) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvHrefName = tvHrefName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PStartLoginHrefItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PStartLoginHrefItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from a different R class than the imported one, which this file uses
    // only for the icon id. The inflater does not attach the view, and addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_start_login_href_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PStartLoginHrefItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The icon id comes from the imported R class, while tv_href_name comes from another
      // package's R class, so a rename must change the class that declares the id. If icon is
      // absent, id keeps its value and the message names it before tv_href_name is tried.
      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_href_name;
      TextView tvHrefName = (TextView) rootView.findViewById(id);
      if (tvHrefName == null) {
        break missingId;
      }

      // The LinearLayout cast follows both lookups, so a root of another type throws
      // ClassCastException only after both children were found.
      return new PStartLoginHrefItemBinding((LinearLayout) rootView, icon, tvHrefName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
