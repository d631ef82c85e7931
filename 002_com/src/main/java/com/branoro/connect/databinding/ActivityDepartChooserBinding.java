/*
 * Gives typed access to a LinearLayout root that holds a confirm bar, a container, a line view, an
 * OK button and a RecyclerView of selections. inflate inflates the layout and passes its root to
 * bind. bind looks up five children by id in order and stops at the first absent one, whose
 * resource name goes into a NullPointerException. contentLayout is not looked up: it is the root
 * itself, cast to LinearLayout.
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

public final class ActivityDepartChooserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed only as View, so a widget of any type under inc_line satisfies the lookup.
   */
  @NonNull
  public final View incLine;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final RecyclerView selectedList;

  public ActivityDepartChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmLayout, @NonNull FrameLayout container, @NonNull View incLine,
      @NonNull LinearLayout contentLayout, @NonNull Button okButton,
      @NonNull RecyclerView selectedList) {
    this.rootView = rootView;
    this.confirmLayout = confirmLayout;
    this.container = container;
    this.incLine = incLine;
    // Same object as rootView, because bind passes the root for both.
    this.contentLayout = contentLayout;
    this.okButton = okButton;
    this.selectedList = selectedList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepartChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepartChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added below, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_depart_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepartChooserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent the exception names only
      // the first one reached, starting with confirm_layout.
      id = R.id.confirm_layout;
      LinearLayout confirmLayout = rootView.findViewById(id);
      if (confirmLayout == null) {
        break missingId;
      }

      // This id comes from the com.branoro.wrap R class, not this package's, so the layout must use
      // that module's container id.
      id = com.branoro.wrap.R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.inc_line;
      View incLine = rootView.findViewById(id);
      if (incLine == null) {
        break missingId;
      }

      // The cast happens between lookups, so a root that is not a LinearLayout throws
      // ClassCastException before ok and selected are checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.ok;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.selected;
      RecyclerView selectedList = rootView.findViewById(id);
      if (selectedList == null) {
        break missingId;
      }

      // Construction happens only once all five ids are found and the root cast succeeds. The
      // constructor itself does no checks, so callers that bypass bind must supply non-null views.
      return new ActivityDepartChooserBinding((LinearLayout) rootView, confirmLayout, container,
          incLine, contentLayout, okButton, selectedList);
    }
    // id holds the last id assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
