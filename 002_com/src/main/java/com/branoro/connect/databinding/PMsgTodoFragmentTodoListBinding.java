/*
 * Binds the p_msg_todo_fragment_todo_list layout: a CoordinatorLayout root with a RecyclerView and
 * a bottom bar. bind finds the bottom bar view by id and hands it to
 * PMsgTodoLayoutBottomBarBinding.bind, so the bottom bar's own children are checked before list is
 * looked up. The bottom bar is exposed as a nested binding rather than as a raw view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PMsgTodoFragmentTodoListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Nested binding whose root is the view found under bottom_bar, giving direct access to that
   * bar's children.
   */
  @NonNull
  public final PMsgTodoLayoutBottomBarBinding bottomBar;

  @NonNull
  public final RecyclerView list;

  public PMsgTodoFragmentTodoListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PMsgTodoLayoutBottomBarBinding bottomBar, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.list = list;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PMsgTodoFragmentTodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PMsgTodoFragmentTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_msg_todo_fragment_todo_list, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PMsgTodoFragmentTodoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // A failure inside the nested bind throws its own NullPointerException naming the missing
      // bottom bar child before list is ever checked; that call also requires the found view to be
      // a ConstraintLayout.
      PMsgTodoLayoutBottomBarBinding binding_bottomBar = PMsgTodoLayoutBottomBarBinding.bind(bottomBar);

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a CoordinatorLayout for this cast.
      return new PMsgTodoFragmentTodoListBinding((CoordinatorLayout) rootView, binding_bottomBar,
          list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
