/*
 * Binds the p_session_top_search layout, a LinearLayout root with one required TextView, net_tips.
 * inflate inflates the layout and passes the root to bind. bind returns a binding holding both
 * views, or throws a NullPointerException naming net_tips when it is absent.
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

public final class PSessionTopSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView netTips;

  public PSessionTopSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView netTips) {
    this.rootView = rootView;
    this.netTips = netTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionTopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionTopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, if given, only shapes the root's LayoutParams. Adding the
    // root is left to the check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.p_session_top_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionTopSearchBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, the block is left with its id set.
    int id;
    missingId: {
      id = R.id.net_tips;
      TextView netTips = rootView.findViewById(id);
      if (netTips == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the lookup
      // has already succeeded.
      return new PSessionTopSearchBinding((LinearLayout) rootView, netTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
