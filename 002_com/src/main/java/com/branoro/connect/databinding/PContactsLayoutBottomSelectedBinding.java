/*
 * Binds the bottom bar used for selection: a divider, a confirm McButton, a FrameLayout named
 * scaleButton, a selected-count TextView, a constraint Group and a RecyclerView of selected items.
 * inflate builds the view tree and passes its root to bind, which finds each child by id. bind
 * throws a NullPointerException naming the first id that finds nothing. bottomContainer is never
 * looked up; bind sets it to the root view, so it and rootView always refer to the same
 * ConstraintLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class PContactsLayoutBottomSelectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final McButton okBtn;

  @NonNull
  public final FrameLayout scaleButton;

  @NonNull
  public final TextView selectedCount;

  /**
   * A ConstraintLayout Group draws nothing itself; visibility set on it is applied to the views it
   * references.
   */
  @NonNull
  public final Group selectedGroup;

  @NonNull
  public final RecyclerView selectedList;

  public PContactsLayoutBottomSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ConstraintLayout bottomContainer, @NonNull McButton okBtn,
      @NonNull FrameLayout scaleButton, @NonNull TextView selectedCount,
      @NonNull Group selectedGroup, @NonNull RecyclerView selectedList) {
    this.rootView = rootView;
    this.divider = divider;
    this.bottomContainer = bottomContainer;
    this.okBtn = okBtn;
    this.scaleButton = scaleButton;
    this.selectedCount = selectedCount;
    this.selectedGroup = selectedGroup;
    this.selectedList = selectedList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsLayoutBottomSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsLayoutBottomSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind gets the layout root rather than the parent.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.p_contacts_layout_bottom_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsLayoutBottomSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root itself serves as the container. A root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout bottomContainer = (ConstraintLayout) rootView;

      id = R.id.ok_btn;
      McButton okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.scale_button;
      FrameLayout scaleButton = rootView.findViewById(id);
      if (scaleButton == null) {
        break missingId;
      }

      id = R.id.selected_count;
      TextView selectedCount = rootView.findViewById(id);
      if (selectedCount == null) {
        break missingId;
      }

      id = R.id.selected_group;
      Group selectedGroup = rootView.findViewById(id);
      if (selectedGroup == null) {
        break missingId;
      }

      id = R.id.selected_list;
      RecyclerView selectedList = rootView.findViewById(id);
      if (selectedList == null) {
        break missingId;
      }

      return new PContactsLayoutBottomSelectedBinding((ConstraintLayout) rootView, divider,
          bottomContainer, okBtn, scaleButton, selectedCount, selectedGroup, selectedList);
    }
    // id still holds the last id tried, so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
