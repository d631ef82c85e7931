/*
 * Gives typed access to the single RecyclerView in a FrameLayout-rooted layout. inflate inflates
 * p_search_fragment_record_loader and hands the root to bind. bind finds the list by id, or throws
 * NullPointerException naming the id when it is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PSearchFragmentRecordLoaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  public PSearchFragmentRecordLoaderBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSearchFragmentRecordLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchFragmentRecordLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only drives the addView below, which requires a non-null parent. The inflater
    // uses parent just for the root's layout params.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_search_fragment_record_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchFragmentRecordLoaderBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a missing list view is the only way out of this block without returning, so
    // id is always R.id.list at the throw.
    missingId: {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The root must be a FrameLayout, and the cast runs only after the lookup succeeds.
      return new PSearchFragmentRecordLoaderBinding((FrameLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
