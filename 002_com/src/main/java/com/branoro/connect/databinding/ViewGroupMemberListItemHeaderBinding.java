/*
 * Binds the view_group_member_list_item_header layout, whose root is a single TextView, so bind
 * looks up no child and the root serves as both rootView and headerView. inflate leaves attaching
 * to an explicit addView so that bind always receives that TextView.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewGroupMemberListItemHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView headerView;

  public ViewGroupMemberListItemHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView headerView) {
    this.rootView = rootView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupMemberListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupMemberListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the TextView itself; true would return
    // parent, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.view_group_member_list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupMemberListItemHeaderBinding bind(@NonNull View rootView) {
    // A cast lets null through, and nothing else here reads rootView, so this check reports a null
    // root by name instead of building a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header text is the root itself; a root of any other type throws ClassCastException.
    TextView headerView = (TextView) rootView;

    return new ViewGroupMemberListItemHeaderBinding((TextView) rootView, headerView);
  }
}
