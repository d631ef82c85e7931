/*
 * Holds typed, non-null references to the comment dialog's anonymous check box, emoji-capable
 * input field and submit text view. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or call bind on a tree that is already inflated. bind
 * resolves every child by ID and either builds the binding or throws, so a returned instance
 * always holds all three views.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.sticker.emojicon.EmojiconEditText;
import com.branoro.connect.R;

public final class ViewAppCommentDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox anonymousCheck;

  @NonNull
  public final EmojiconEditText inputText;

  @NonNull
  public final TextView submitButton;

  public ViewAppCommentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox anonymousCheck, @NonNull EmojiconEditText inputText,
      @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.anonymousCheck = anonymousCheck;
    this.inputText = inputText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater derive layout params for the root. Attaching is done by
    // hand below, so when attachToParent is true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_app_comment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppCommentDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the first null result breaks out with that view's ID still
    // in id, and the message below names it.
    missingId: {
      id = R.id.anonymous;
      CheckBox anonymousCheck = rootView.findViewById(id);
      if (anonymousCheck == null) {
        break missingId;
      }

      id = R.id.edit_input_text;
      EmojiconEditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      return new ViewAppCommentDialogBinding((RelativeLayout) rootView, anonymousCheck, inputText,
          submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
