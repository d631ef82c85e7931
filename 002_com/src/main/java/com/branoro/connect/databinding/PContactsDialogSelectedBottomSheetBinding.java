/*
 * Binds the bottom sheet that lists selected contacts: a LinearLayout root with a header icon,
 * clear and OK buttons, a scale button and a RecyclerView of selections. bind resolves the five
 * children in order and only then builds the holder. Each inflate path creates the tree detached
 * and ends in bind, and getRoot returns the LinearLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class PContactsDialogSelectedBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found through the appCompatImageView id, not an id named after the field.
   */
  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final McButton okButton;

  @NonNull
  public final AppCompatImageView scaleButton;

  @NonNull
  public final RecyclerView selectedList;

  public PContactsDialogSelectedBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView headerIcon, @NonNull TextView clearButton,
      @NonNull McButton okButton, @NonNull AppCompatImageView scaleButton,
      @NonNull RecyclerView selectedList) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.clearButton = clearButton;
    this.okButton = okButton;
    this.scaleButton = scaleButton;
    this.selectedList = selectedList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Order is appCompatImageView, clear_btn, ok_btn, scale_button, selected_list, and id tracks the
   * current one. For example, a missing scale_button puts its resource name in the exception and
   * selected_list is never looked up.
   */
  @NonNull
  public static PContactsDialogSelectedBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView headerIcon = rootView.findViewById(id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      TextView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      // Declared as McButton, so the view with the ok_btn id must be an McButton or a subclass for
      // the assignment cast to pass.
      McButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.scale_button;
      AppCompatImageView scaleButton = rootView.findViewById(id);
      if (scaleButton == null) {
        break missingId;
      }

      id = R.id.selected_list;
      RecyclerView selectedList = rootView.findViewById(id);
      if (selectedList == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views, and the root cast needs a LinearLayout.
      return new PContactsDialogSelectedBottomSheetBinding((LinearLayout) rootView, headerIcon,
          clearButton, okButton, scaleButton, selectedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PContactsDialogSelectedBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsDialogSelectedBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the sheet's own root. With attachToParent true,
    // parent has to be non-null for addView.
    View root = inflater.inflate(R.layout.p_contacts_dialog_selected_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
