/*
 * Wraps a date header row whose root is itself a TextView, with no child lookups. The inflate
 * overloads inflate the layout, optionally attach it, then call bind, which rejects null and casts
 * the root.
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

public final class PSessionRecyclerItemRoamingFileDateBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public PSessionRecyclerItemRoamingFileDateBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionRecyclerItemRoamingFileDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionRecyclerItemRoamingFileDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent makes addView below throw.
    View root = inflater.inflate(R.layout.p_session_recycler_item_roaming_file_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionRecyclerItemRoamingFileDateBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a TextView throws ClassCastException here.
    return new PSessionRecyclerItemRoamingFileDateBinding((TextView) rootView);
  }
}
