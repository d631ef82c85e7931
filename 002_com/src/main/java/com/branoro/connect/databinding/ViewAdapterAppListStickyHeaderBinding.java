/*
 * Gives typed access to the view_adapter_app_list_sticky_header layout: a LinearLayout root
 * holding one TextView. Both inflate overloads inflate the tree and delegate to bind. bind looks
 * up the title view and builds the holder, or throws a NullPointerException naming the id if the
 * view is absent.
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

import com.gedc.waychat.R;

/**
 * The imported R is com.gedc.waychat.R, so the id of title comes from there. The layout itself is named
 * through com.branoro.connect.R.
 */
public final class ViewAdapterAppListStickyHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  public ViewAdapterAppListStickyHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdapterAppListStickyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterAppListStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_adapter_app_list_sticky_header,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterAppListStickyHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view when it is missing.
    int id;
    missingId: {
      // The assignment inside the call sets id before the lookup, so the failure path below can
      // read it.
      TextView title = rootView.findViewById(id = R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ViewAdapterAppListStickyHeaderBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
