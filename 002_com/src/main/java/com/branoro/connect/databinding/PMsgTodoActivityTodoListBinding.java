package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.drarezo.todo.TodoViewPager;
import com.branoro.wrap.R;

public final class PMsgTodoActivityTodoListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TodoViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  public PMsgTodoActivityTodoListBinding(@NonNull LinearLayout rootView,
      @NonNull TodoViewPager pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PMsgTodoActivityTodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PMsgTodoActivityTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R while the view ids below come from
    // com.branoro.wrap.R. Each id constant must match the id used in that layout, or bind throws.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_msg_todo_activity_todo_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PMsgTodoActivityTodoListBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id of the failed lookup, which the code below turns into a
    // resource name for the message.
    missingId: {
      id = R.id.pager;
      TodoViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Both children exist at this point; the cast requires the root to be a LinearLayout.
      return new PMsgTodoActivityTodoListBinding((LinearLayout) rootView, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
