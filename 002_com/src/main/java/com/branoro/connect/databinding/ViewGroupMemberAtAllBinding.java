/*
 * Binds a small layout: a RelativeLayout root holding one required TextView found by the all ID,
 * with the root also exposed as layout. inflate and bind follow the same steps as the other
 * bindings here.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewGroupMemberAtAllBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView all;

  /**
   * The root view itself, assigned from rootView in bind, so for a binding made by bind it is the
   * same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout layout;

  public ViewGroupMemberAtAllBinding(@NonNull RelativeLayout rootView, @NonNull TextView all,
      @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.all = all;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupMemberAtAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupMemberAtAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_group_member_at_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupMemberAtAllBinding bind(@NonNull View rootView) {
    // The required view is looked up; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.all;
      TextView all = rootView.findViewById(id);
      if (all == null) {
        break missingId;
      }

      // The root needs no lookup, so all is the only view that can be reported missing; a root of
      // another type fails here with ClassCastException.
      RelativeLayout layout = (RelativeLayout) rootView;

      return new ViewGroupMemberAtAllBinding((RelativeLayout) rootView, all, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
