/*
 * Wraps activity_contact_book_chooser: a LinearLayout root that is also exposed as main, a confirm
 * row, a FrameLayout container, an ok button and a RecyclerView named selected. inflate passes the
 * new tree to bind. bind checks confirm_layout, container, ok and selected in that order and
 * throws with the first missing id.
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

public final class ActivityContactBookChooserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Button ok;

  @NonNull
  public final RecyclerView selected;

  public ActivityContactBookChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmLayout, @NonNull FrameLayout container,
      @NonNull LinearLayout main, @NonNull Button ok, @NonNull RecyclerView selected) {
    this.rootView = rootView;
    this.confirmLayout = confirmLayout;
    this.container = container;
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
  public static ActivityContactBookChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBookChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_contact_book_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBookChooserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.confirm_layout;
      LinearLayout confirmLayout = rootView.findViewById(id);
      if (confirmLayout == null) {
        break missingId;
      }

      // The container id comes from com.branoro.wrap.R, so the layout's view must use that exact id
      // value.
      id = com.branoro.wrap.R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // main is the root cast in the middle of the lookups, so a root that is not a LinearLayout
      // throws ClassCastException here, before ok and selected are checked.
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

      // main and rootView are the same object, so changes made through either field affect the one
      // root view.
      return new ActivityContactBookChooserBinding((LinearLayout) rootView, confirmLayout,
          container, main, ok, selected);
    }
    // Only lookups that returned null reach this point; a wrong root type leaves earlier, through
    // ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
