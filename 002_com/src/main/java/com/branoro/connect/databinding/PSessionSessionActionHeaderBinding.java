/*
 * Binds the p_session_session_action_header layout, whose root RelativeLayout must contain a
 * Button with id action_cancel. inflate inflates the layout and defers to bind. bind either
 * returns a binding holding that button and the root, stored as both rootView and containerLayout,
 * or throws a NullPointerException naming the id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionSessionActionHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button actionCancel;

  @NonNull
  public final RelativeLayout containerLayout;

  public PSessionSessionActionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionCancel, @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionSessionActionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout attributes and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSessionActionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_session_session_action_header, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent or addView is called
      // on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionSessionActionHeaderBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, the block is left with its id set.
    int id;
    missingId: {
      id = R.id.action_cancel;
      Button actionCancel = rootView.findViewById(id);
      if (actionCancel == null) {
        break missingId;
      }

      // Same object as rootView. A root of another type throws ClassCastException here, before the
      // binding is built.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      return new PSessionSessionActionHeaderBinding((RelativeLayout) rootView, actionCancel,
          containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
