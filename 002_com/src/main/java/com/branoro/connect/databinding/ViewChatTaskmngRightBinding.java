/*
 * Holds typed references to the views of the view_chat_taskmng_right layout, so callers reach them
 * without repeated lookups. Both inflate methods build the layout and hand its root to bind, which
 * looks up five child views by ID. It stops at the first one absent and throws with that ID's
 * resource name. Every field is final and points into the same view tree, and containerLayout and
 * rootView are the same object.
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

public final class ViewChatTaskmngRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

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
   * Parameter order differs from field order: the two RelativeLayouts come first and last. Bind
   * passes the same root object for both.
   */
  public ViewChatTaskmngRightBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateTime, @NonNull ImageView headImage,
      @NonNull ProgressBar messageProgress, @NonNull TextView messageReadState,
      @NonNull ImageView messageState, @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.dateTime = dateTime;
    this.headImage = headImage;
    this.messageProgress = messageProgress;
    this.messageReadState = messageReadState;
    this.messageState = messageState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatTaskmngRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatTaskmngRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here. The explicit addView below does the attaching, and a null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.view_chat_taskmng_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatTaskmngRightBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out, id still
    // holds the ID that failed. For example, with date_time and head_image found but
    // message_progress absent, the exception names message_progress.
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

      // The root itself serves as containerLayout. This cast and the one below throw
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      return new ViewChatTaskmngRightBinding((RelativeLayout) rootView, dateTime, headImage,
          messageProgress, messageReadState, messageState, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
