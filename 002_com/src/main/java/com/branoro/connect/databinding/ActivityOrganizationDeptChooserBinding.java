/*
 * Binds the organization department chooser layout: a LinearLayout root with a confirm row, a
 * FrameLayout container, a line view, an OK button and a RecyclerView named selected. inflate
 * builds the tree and calls bind. bind looks up the children by id, one of them through
 * com.branoro.wrap.R, and throws on the first one that is missing.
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

public final class ActivityOrganizationDeptChooserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed as plain View, so whatever class the layout uses for inc_line is accepted without a
   * cast.
   */
  @NonNull
  public final View incLine;

  /**
   * Holds the same object as rootView; bind assigns the root to it directly instead of looking it
   * up.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final Button ok;

  @NonNull
  public final RecyclerView selected;

  public ActivityOrganizationDeptChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmLayout, @NonNull FrameLayout container,
      @NonNull View incLine, @NonNull LinearLayout llRoot, @NonNull Button ok,
      @NonNull RecyclerView selected) {
    this.rootView = rootView;
    this.confirmLayout = confirmLayout;
    this.container = container;
    this.incLine = incLine;
    this.llRoot = llRoot;
    this.ok = ok;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizationDeptChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganizationDeptChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding classes, parent shapes LayoutParams only; attaching needs
    // attachToParent true and a non-null parent.
    View root = inflater.inflate(R.layout.activity_organization_dept_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizationDeptChooserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.confirm_layout;
      LinearLayout confirmLayout = (LinearLayout) rootView.findViewById(id);
      if (confirmLayout == null) {
        break missingId;
      }

      // container's id is taken from com.branoro.wrap.R rather than this app's R class. The layout's
      // view must carry that id value for the lookup to succeed.
      id = com.branoro.wrap.R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.inc_line;
      // No cast here, so this lookup can fail only by the view being absent, never by its type.
      View incLine = rootView.findViewById(id);
      if (incLine == null) {
        break missingId;
      }

      // llRoot needs no null check because it is the root passed in; only the cast can fail, with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ok;
      Button ok = (Button) rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.selected;
      RecyclerView selected = (RecyclerView) rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      return new ActivityOrganizationDeptChooserBinding((LinearLayout) rootView, confirmLayout,
          container, incLine, llRoot, ok, selected);
    }
    // id still holds the last lookup attempted, and llRoot sets no id, so a failure is always
    // reported under confirm_layout, container, inc_line, ok or selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
