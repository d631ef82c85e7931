/*
 * Binds the p_msg_todo_layout_bottom_bar layout: a ConstraintLayout root holding a delete
 * TextView, a McCheckBox, and a label TextView. It can be inflated on its own or bound from a view
 * already inside a larger tree, as PMsgTodoFragmentTodoListBinding does. bind checks delete, then
 * select-all, then label, and throws NullPointerException naming the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.McCheckBox;

public final class PMsgTodoLayoutBottomBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final McCheckBox selectAllBox;

  @NonNull
  public final TextView label;

  public PMsgTodoLayoutBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteButton, @NonNull McCheckBox selectAllBox, @NonNull TextView label) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.selectAllBox = selectAllBox;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PMsgTodoLayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PMsgTodoLayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the bar's root so bind can cast it to
    // ConstraintLayout; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_msg_todo_layout_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PMsgTodoLayoutBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so the error path below can name whichever view was
    // not found.
    missingId: {
      id = R.id.action_delete;
      TextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.action_select_all;
      McCheckBox selectAllBox = rootView.findViewById(id);
      if (selectAllBox == null) {
        break missingId;
      }

      // label's id comes from com.branoro.wrap.R while the others use com.gedc.waychat.R. Each
      // constant must match the id in the layout.
      id = com.branoro.wrap.R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind receives a root of another type,
      // including a view passed in from an enclosing layout.
      return new PMsgTodoLayoutBottomBarBinding((ConstraintLayout) rootView, deleteButton,
          selectAllBox, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
