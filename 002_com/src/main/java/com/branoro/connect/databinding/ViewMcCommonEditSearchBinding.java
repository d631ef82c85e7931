/*
 * Binds view_mc_common_edit_search, a FrameLayout root holding a clear image and a search
 * EditText. bind casts the root so it serves as both rootView and containerLayout, then looks up
 * search_clear and search_tv in that order, throwing a NullPointerException that names the first
 * missing id. inflate creates the root detached and adds it to parent only on request before
 * calling bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewMcCommonEditSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, taken from the root by cast in bind.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final EditText searchInput;

  public ViewMcCommonEditSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull AppCompatImageView clearButton,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.clearButton = clearButton;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMcCommonEditSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMcCommonEditSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so bind receives the FrameLayout root rather than parent.
    View root = inflater.inflate(R.layout.view_mc_common_edit_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMcCommonEditSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.search_clear;
      AppCompatImageView clearButton = rootView.findViewById(R.id.search_clear);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.search_tv;
      // The generic findViewById result is cast to EditText on assignment, so a view with this id
      // of an incompatible type throws ClassCastException here.
      EditText searchInput = rootView.findViewById(R.id.search_tv);
      if (searchInput == null) {
        break missingId;
      }

      return new ViewMcCommonEditSearchBinding((FrameLayout) rootView, containerLayout, clearButton,
          searchInput);
    }
    // For example, a missing clear icon yields a message ending in id/search_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
