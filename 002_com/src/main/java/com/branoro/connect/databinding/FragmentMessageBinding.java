/*
 * Wraps the fragment_message layout, a LinearLayout root that holds a FrameLayout container and
 * two included sub-layouts. bind finds the container directly. For each included layout it finds
 * the include's root view and hands it to that sub-layout's own binding class, storing the
 * resulting nested binding rather than the raw view. Lookups run in a fixed order, and the first
 * missing id is reported by resource name in a NullPointerException.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerSession;

  /**
   * Nested binding over the view found at R.id.layout_entrances; the field name differs from that
   * id.
   */
  @NonNull
  public final PSessionViewHomeEntrancesBinding entrances;

  @NonNull
  public final ViewSessionTitleBinding titleLayout;

  public FragmentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerSession, @NonNull PSessionViewHomeEntrancesBinding entrances,
      @NonNull ViewSessionTitleBinding titleLayout) {
    this.rootView = rootView;
    this.containerSession = containerSession;
    this.entrances = entrances;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.container_session;
      FrameLayout containerSession = rootView.findViewById(R.id.container_session);
      if (containerSession == null) {
        break missingId;
      }

      id = R.id.layout_entrances;
      // Typed as a plain View because only the nested binding's bind uses it; the null check runs
      // before that bind, so a missing include is reported under layout_entrances.
      View layoutEntrances = rootView.findViewById(R.id.layout_entrances);
      if (layoutEntrances == null) {
        break missingId;
      }
      PSessionViewHomeEntrancesBinding entrances = PSessionViewHomeEntrancesBinding.bind(layoutEntrances);

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(R.id.title_layout);
      if (titleLayout == null) {
        break missingId;
      }
      ViewSessionTitleBinding binding_titleLayout = ViewSessionTitleBinding.bind(titleLayout);

      // Requires a LinearLayout root; another root type throws ClassCastException.
      return new FragmentMessageBinding((LinearLayout) rootView, containerSession, entrances,
          binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
