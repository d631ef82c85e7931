/*
 * Binds a chat row layout rooted in a RelativeLayout with six required children: a time text, head
 * image, extra icon, EmojiconTextView, ProgressBar and state image. inflate builds the view tree
 * and bind walks the ids in a fixed order, so an instance exists only when every child was found
 * with the expected class; the fields are final and set once in the constructor.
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

public final class ViewChatAvTextRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView messageAvChatIcon;

  @NonNull
  public final EmojiconTextView messageEmoji;

  @NonNull
  public final ProgressBar messageProgress;

  @NonNull
  public final ImageView messageState;

  @NonNull
  public final RelativeLayout container;

  public ViewChatAvTextRightBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTime,
      @NonNull ImageView headImage, @NonNull ImageView messageAvChatIcon,
      @NonNull EmojiconTextView messageEmoji, @NonNull ProgressBar messageProgress,
      @NonNull ImageView messageState, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.headImage = headImage;
    this.messageAvChatIcon = messageAvChatIcon;
    this.messageEmoji = messageEmoji;
    this.messageProgress = messageProgress;
    this.messageState = messageState;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatAvTextRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatAvTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself, which bind casts to
    // RelativeLayout; addView is used only when attachToParent is true and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_chat_av_text_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatAvTextRightBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // All six lookups share one exit: the first null breaks here before id is reassigned, so id
    // always holds the failing view's id when the throw below runs.
    missingId: {
      id = R.id.date_time;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.message_av_chat_icon;
      ImageView messageAvChatIcon = rootView.findViewById(id);
      if (messageAvChatIcon == null) {
        break missingId;
      }

      id = R.id.message_emoji;
      EmojiconTextView messageEmoji = rootView.findViewById(id);
      if (messageEmoji == null) {
        break missingId;
      }

      id = R.id.message_progress;
      // A layout lacking message_progress but holding message_state still fails at this step,
      // before message_state is checked.
      ProgressBar messageProgress = rootView.findViewById(id);
      if (messageProgress == null) {
        break missingId;
      }

      id = R.id.message_state;
      ImageView messageState = rootView.findViewById(id);
      if (messageState == null) {
        break missingId;
      }

      // container and rootView refer to one RelativeLayout; the cast fails with ClassCastException
      // if the root is a different class.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ViewChatAvTextRightBinding((RelativeLayout) rootView, dateTime, headImage,
          messageAvChatIcon, messageEmoji, messageProgress, messageState, container);
    }
    // The resource name, of the form package:id/message_state for example, makes the message
    // identify the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
