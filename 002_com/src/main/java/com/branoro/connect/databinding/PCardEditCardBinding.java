/*
 * Holds the add, delete and drag-handle images and the name and tips text of the editable card
 * layout as typed fields. Both inflate overloads build the layout and defer to bind. bind resolves
 * all five children before constructing the holder, so a returned binding never has a missing
 * view. getRoot exposes the ConstraintLayout root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PCardEditCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardTips;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView sortDrag;

  public PCardEditCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addBtn,
      @NonNull TextView cardName, @NonNull TextView cardTips, @NonNull ImageView deleteBtn,
      @NonNull ImageView sortDrag) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.cardName = cardName;
    this.cardTips = cardTips;
    this.deleteBtn = deleteBtn;
    this.sortDrag = sortDrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Five lookups run in a fixed order: add_btn, card_name, card_tips, delete_btn, sort_drag. Each
   * assigns id before searching, so if card_tips is absent the break leaves id equal to card_tips
   * and the last two are skipped.
   */
  @NonNull
  public static PCardEditCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_btn;
      ImageView addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      // Ids come from both com.branoro.connect.R and com.branoro.wrap.R. Only the int value is
      // compared, so each must equal the id used in the layout.
      id = com.branoro.connect.R.id.card_name;
      TextView cardName = rootView.findViewById(id);
      if (cardName == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.card_tips;
      TextView cardTips = rootView.findViewById(id);
      if (cardTips == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.sort_drag;
      ImageView sortDrag = rootView.findViewById(id);
      if (sortDrag == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other root type fails this cast after
      // every child was found.
      return new PCardEditCardBinding((ConstraintLayout) rootView, addBtn, cardName, cardTips,
          deleteBtn, sortDrag);
    }
    // getResourceName turns the int back into package:type/entry form, so a missing card_tips
    // gives a message ending in id/card_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PCardEditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PCardEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the root's layout params while
    // inflate still returns the card itself for bind. The addView below then attaches it only when
    // requested.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_card_edit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
