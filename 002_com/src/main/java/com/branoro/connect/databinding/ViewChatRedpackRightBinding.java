/*
 * Binds the view_chat_redpack_right layout to typed references for its RelativeLayout root, two
 * TextViews, two ImageViews and a ProgressBar. The static inflate methods create the tree and pass
 * it to bind, which walks five ids in a fixed order and builds the binding only when all of them
 * are found. A missing id stops the walk at that point and comes back as a NullPointerException
 * naming it, so bind never returns a partly filled binding.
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

public final class ViewChatRedpackRightBinding implements ViewBinding {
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

  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * Stores the given views as they are and does no lookup or null check of its own; bind is the
   * path that verifies them.
   */
  public ViewChatRedpackRightBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTime,
      @NonNull ImageView headImage, @NonNull ProgressBar messageProgress,
      @NonNull TextView messageReadState, @NonNull ImageView messageState,
      @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.headImage = headImage;
    this.messageProgress = messageProgress;
    this.messageReadState = messageReadState;
    this.messageState = messageState;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatRedpackRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatRedpackRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent says; the addView below is the only place the
    // root gets attached.
    View root = inflater.inflate(R.layout.view_chat_redpack_right, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatRedpackRightBinding bind(@NonNull View rootView) {
    // Breaking out leaves id set to the first missing view.
    int id;
    missingId: {
      id = R.id.date_time;
      TextView dateTime = (TextView) rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = (ImageView) rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.message_progress;
      ProgressBar messageProgress = (ProgressBar) rootView.findViewById(id);
      if (messageProgress == null) {
        break missingId;
      }

      id = R.id.message_read_state;
      TextView messageReadState = (TextView) rootView.findViewById(id);
      if (messageReadState == null) {
        break missingId;
      }

      // Last of five lookups, so in the worst case bind makes five findViewById searches before it
      // fails on this one.
      id = R.id.message_state;
      ImageView messageState = (ImageView) rootView.findViewById(id);
      if (messageState == null) {
        break missingId;
      }

      // Cast of the root itself; a root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      return new ViewChatRedpackRightBinding((RelativeLayout) rootView, dateTime, headImage,
          messageProgress, messageReadState, messageState, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
