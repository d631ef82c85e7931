/*
 * Binds the share-message dialog content: a LinearLayout root holding a content FrameLayout, an
 * EmojiconEditText input, a RecyclerView of selected items and a title text. bind looks up the
 * four children and builds the holder only if all exist, otherwise throwing with the missing id's
 * name. inflate creates the tree, optionally attaches it, and returns the result of bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.sticker.emojicon.EmojiconEditText;
import com.branoro.oss.R;

public final class PContactsDialogShareMessageContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final EmojiconEditText input;

  @NonNull
  public final RecyclerView selectedList;

  @NonNull
  public final TextView title;

  public PContactsDialogShareMessageContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout content, @NonNull EmojiconEditText input,
      @NonNull RecyclerView selectedList, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.input = input;
    this.selectedList = selectedList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run content, input, selected_list, title, and the first null stops the block with id
   * naming that view. For example, a missing input is reported even if title is also absent.
   */
  @NonNull
  public static PContactsDialogShareMessageContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content uses com.branoro.oss.R, input and selected_list use com.branoro.connect.R, and title
      // uses com.gedc.waychat.R. Only the int is compared, so each must equal the layout's id.
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.input;
      // Assigned to EmojiconEditText, so the view with the input id must be that class or a
      // subclass, or the assignment cast throws ClassCastException.
      EmojiconEditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.selected_list;
      RecyclerView selectedList = rootView.findViewById(id);
      if (selectedList == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise ClassCastException comes after all four
      // views were found.
      return new PContactsDialogShareMessageContentBinding((LinearLayout) rootView, content, input,
          selectedList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PContactsDialogShareMessageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsDialogShareMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false makes inflate return this layout's root for bind. When
    // attachToParent is true, the root is added to parent afterwards.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_dialog_share_message_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
