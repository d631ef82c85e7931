/*
 * Wraps one inflated view_chat_location_right tree, whose root is a RelativeLayout. It exposes the
 * image, date and head views along with a progress bar, a read-state text and a state icon, and it
 * has no nickname or loading view. Instances come from inflate, which delegates to bind, or from
 * bind on an existing tree. bind finds the six children in a fixed order and throws on the first
 * one that is absent. All fields are final and assigned once by the constructor.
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

import com.drarezo.session.widget.LoadingImageView;
import com.branoro.connect.R;

public final class ViewChatLocationRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LoadingImageView chatImage;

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
   * This is the same object as rootView, because bind supplies the root view for both arguments.
   */
  @NonNull
  public final RelativeLayout root;

  public ViewChatLocationRightBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingImageView chatImage, @NonNull TextView dateTime, @NonNull ImageView headImage,
      @NonNull ProgressBar messageProgress, @NonNull TextView messageReadState,
      @NonNull ImageView messageState, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.chatImage = chatImage;
    this.dateTime = dateTime;
    this.headImage = headImage;
    this.messageProgress = messageProgress;
    this.messageReadState = messageReadState;
    this.messageState = messageState;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatLocationRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and has no LayoutParams taken from its XML
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatLocationRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off here, so the parent only determines the root's LayoutParams. addView
    // below attaches the view when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_chat_location_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatLocationRightBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup stores its ID in id first. A break then leaves id pointing at the absent view
    // and skips the return.
    missingId: {
      id = R.id.chat_image;
      LoadingImageView chatImage = rootView.findViewById(id);
      if (chatImage == null) {
        break missingId;
      }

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

      // The message views are checked after the shared ones, so when both head_image and
      // message_progress are absent, head_image is the one reported.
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

      // The root is cast only after all six views are found, and the cast fails with
      // ClassCastException on a root that is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ViewChatLocationRightBinding((RelativeLayout) rootView, chatImage, dateTime,
          headImage, messageProgress, messageReadState, messageState, root);
    }
    // getResourceName gives the full "package:id/name" string for the failed id, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
