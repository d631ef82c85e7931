/*
 * Binds the view_wifi_item layout, a LinearLayout root with one TextView found by the id ssid;
 * inflate passes the inflated view to bind, which throws a NullPointerException naming that id if
 * the TextView is absent.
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

public final class ViewWifiItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView ssidText;

  public ViewWifiItemBinding(@NonNull LinearLayout rootLayout, @NonNull TextView ssidText) {
    this.rootLayout = rootLayout;
    this.ssidText = ssidText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewWifiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is returned unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_wifi_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWifiItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ssid;
      TextView ssidText = rootView.findViewById(id);
      if (ssidText == null) {
        break missingId;
      }

      // Reached only when ssid was found; the cast fails if the layout's root is not a
      // LinearLayout.
      return new ViewWifiItemBinding((LinearLayout) rootView, ssidText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
