/*
 * Binds the view_chat_file_right layout. bind finds five child views by id in a fixed order:
 * dateTime, headImage, messageProgress, messageReadState and messageState. It then stores the
 * RelativeLayout root as both rootView and rootContainer. Each inflate overload builds the
 * hierarchy and passes it to bind. bind throws a NullPointerException naming the first absent id.
 * The lookups and fields are those of ViewChatEmojiTextRightBinding, minus message_emoji.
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

import com.branoro.connect.R;

public final class ViewChatFileRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ProgressBar messageProgress;

  @NonNull
  public final TextView messageReadState;

  @NonNull
  public final ImageView messageState;

  /**
   * bind fills this from the cast root, so it is the same object as rootView and not a looked-up
   * child.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * No checks here; bind is the path that guarantees the five children are non-null and were found
   * under the given root.
   */
  public ViewChatFileRightBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTime,
      @NonNull ImageView headImage, @NonNull ProgressBar messageProgress,
      @NonNull TextView messageReadState, @NonNull ImageView messageState,
      @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.headImage = headImage;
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
  public static ViewChatFileRightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatFileRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView below, which requires a non-null parent when
    // attachToParent is true; parent otherwise only shapes LayoutParams.
    View root = inflater.inflate(R.layout.view_chat_file_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatFileRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.date_time;
      // findViewById searches the full subtree, so the lookup order, not nesting depth, decides
      // which missing id gets reported.
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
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
      // five lookups pass.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new ViewChatFileRightBinding((RelativeLayout) rootView, dateTime, headImage,
          messageProgress, messageReadState, messageState, rootContainer);
    }
    // Example: if only message_read_state is absent, the first three checks pass, id holds
    // R.id.message_read_state, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
