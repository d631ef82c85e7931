/*
 * Wraps activity_contact_chooser: a LinearLayout root that is also exposed as main, a confirm row,
 * a FrameLayout container, a divider-like view inc_line, an ok button and a RecyclerView named
 * selected. The inflate overloads forward to bind. bind looks up confirm_layout, container,
 * inc_line, ok and selected in sequence and either builds the binding or throws with the first id
 * it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityContactChooserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed as plain View, so any view class carrying the inc_line id satisfies the lookup.
   */
  @NonNull
  public final View inc_line;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Button ok;

  @NonNull
  public final RecyclerView selected;

  public ActivityContactChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmLayout, @NonNull FrameLayout container,
      @NonNull View inc_line, @NonNull LinearLayout main, @NonNull Button ok,
      @NonNull RecyclerView selected) {
    this.rootView = rootView;
    this.confirmLayout = confirmLayout;
    this.container = container;
    this.inc_line = inc_line;
    this.main = main;
    this.ok = ok;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root stays detached and receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_contact_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactChooserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.confirm_layout;
      LinearLayout confirmLayout = rootView.findViewById(id);
      if (confirmLayout == null) {
        break missingId;
      }

      // The container id comes from com.branoro.wrap.R rather than the layout's own R class.
      id = com.branoro.wrap.R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Checked after container and before ok, so if both inc_line and ok are absent, inc_line is
      // the one named in the message.
      id = R.id.inc_line;
      View inc_line = rootView.findViewById(id);
      if (inc_line == null) {
        break missingId;
      }

      // main is the root cast directly, not a lookup; a root that is not a LinearLayout throws
      // ClassCastException here, before ok and selected are checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.selected;
      RecyclerView selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      // main and rootView hold the same object.
      return new ActivityContactChooserBinding((LinearLayout) rootView, confirmLayout, container,
          inc_line, main, ok, selected);
    }
    // getResourceName gives a qualified name such as one ending in id/inc_line, and it throws
    // Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
