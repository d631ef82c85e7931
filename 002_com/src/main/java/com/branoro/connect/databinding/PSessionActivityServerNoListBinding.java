/*
 * Binds a layout whose top view is a LinearLayout holding one required FrameLayout. inflate hands
 * the inflated view to bind, which finds that frame by its id and throws a NullPointerException
 * naming the id if it is absent.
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

public final class PSessionActivityServerNoListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view whose id is main, not an id matching the field name.
   */
  @NonNull
  public final FrameLayout mainLayout;

  public PSessionActivityServerNoListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityServerNoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the root is added to it with addView.
   */
  @NonNull
  public static PSessionActivityServerNoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_session_activity_server_no_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityServerNoListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // With a single lookup, the break and its message can only ever name the main id.
    missingId: {
      id = R.id.main;
      FrameLayout mainLayout = (FrameLayout) rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the frame is found; any other root type throws
      // ClassCastException.
      return new PSessionActivityServerNoListBinding((LinearLayout) rootView, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
