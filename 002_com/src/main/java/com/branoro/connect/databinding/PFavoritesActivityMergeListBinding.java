/*
 * Wraps a layout whose only view is a RecyclerView at the root. bind does no id lookup. It casts
 * the given view and stores it as both rootView and listView, so the two fields are always the
 * same object. Inflate methods work as in the other bindings and end in bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PFavoritesActivityMergeListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView listView;

  public PFavoritesActivityMergeListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesActivityMergeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PFavoritesActivityMergeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is the RecyclerView itself, because attach is false. Adding it to the
    // parent happens only when asked.
    View root = inflater.inflate(R.layout.p_favorites_activity_merge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PFavoritesActivityMergeListBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, and casting null succeeds in Java. Without
    // this check, a null view would produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so a root of any other type throws ClassCastException here.
    RecyclerView listView = (RecyclerView) rootView;

    return new PFavoritesActivityMergeListBinding((RecyclerView) rootView, listView);
  }
}
