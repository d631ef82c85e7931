/*
 * Binds the view_chat_emoji_text_right layout to typed final fields. Either inflate overload
 * builds the view hierarchy and hands its root to bind. bind looks up six child views by id in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. bind stores
 * the root RelativeLayout twice, as rootView and rootContainer, so both fields reference the same
 * object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.sticker.emojicon.EmojiconTextView;
import com.branoro.connect.R;

public final class ViewChatEmojiTextRightBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy and the value getRoot returns; bind sets it to the same object
   * it stores in rootContainer.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final EmojiconTextView messageEmoji;

  @NonNull
  public final ProgressBar messageProgress;

  @NonNull
  public final TextView messageReadState;

  @NonNull
  public final ImageView messageState;

  /**
   * Not a separate child: bind casts the root itself to RelativeLayout, so changes made through
   * this field and through rootView affect one layout.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Stores the arguments as given, without checks; only bind ensures that each view is non-null
   * and found under the same root.
   */
  public ViewChatEmojiTextRightBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTime,
      @NonNull ImageView headImage, @NonNull EmojiconTextView messageEmoji,
      @NonNull ProgressBar messageProgress, @NonNull TextView messageReadState,
      @NonNull ImageView messageState, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.headImage = headImage;
    this.messageEmoji = messageEmoji;
    this.messageProgress = messageProgress;
    this.messageReadState = messageReadState;
    this.messageState = messageState;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatEmojiTextRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatEmojiTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent is only used to build the root's
    // LayoutParams, and the addView below attaches instead, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_chat_emoji_text_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatEmojiTextRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.date_time;
      // findViewById searches rootView and all its descendants, so a nested view with this id is
      // also found; with duplicates, the first match in the hierarchy wins.
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.message_emoji;
      EmojiconTextView messageEmoji = rootView.findViewById(id);
      if (messageEmoji == null) {
        break missingId;
      }

      id = R.id.message_progress;
      ProgressBar messageProgress = rootView.findViewById(id);
      if (messageProgress == null) {
        break missingId;
      }

      id = R.id.message_read_state;
      TextView messageReadState = rootView.findViewById(id);
      if (messageReadState == null) {
        break missingId;
      }

      id = R.id.message_state;
      ImageView messageState = rootView.findViewById(id);
      if (messageState == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, and only after all
      // six lookups have passed.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new ViewChatEmojiTextRightBinding((RelativeLayout) rootView, dateTime, headImage,
          messageEmoji, messageProgress, messageReadState, messageState, rootContainer);
    }
    // Example: date_time is present but head_image is absent, so id still holds R.id.head_image
    // and the message ends with its full name in package:id/head_image form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
