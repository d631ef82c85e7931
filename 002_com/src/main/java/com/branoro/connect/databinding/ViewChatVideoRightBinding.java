/*
 * Binds the view_chat_video_right layout, which holds the video thumbnail, duration text and
 * progress button. It also holds message status views: a ProgressBar, a read-state TextView and a
 * state ImageView. inflate builds the tree and calls bind, which resolves eight child IDs in a
 * fixed order and constructs the binding only after every lookup succeeds. A missing ID ends the
 * search and throws a NullPointerException carrying that ID's resource name. The RelativeLayout
 * root is stored twice, as rootView and containerLayout.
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
import com.branoro.widget.VideoProgressButton;

public final class ViewChatVideoRightBinding implements ViewBinding {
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

  @NonNull
  public final LoadingImageView videoThumbnail;

  @NonNull
  public final TextView videoDurationFilesize;

  @NonNull
  public final VideoProgressButton videoProgress;

  /**
   * Takes ten arguments. videoDurationFilesize and videoThumbnail come right after the root and
   * containerLayout comes last, so argument order differs from field order.
   */
  public ViewChatVideoRightBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView videoDurationFilesize, @NonNull LoadingImageView videoThumbnail,
      @NonNull TextView dateTime, @NonNull ImageView headImage,
      @NonNull ProgressBar messageProgress, @NonNull TextView messageReadState,
      @NonNull ImageView messageState, @NonNull VideoProgressButton videoProgress,
      @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.dateTime = dateTime;
    this.headImage = headImage;
    this.messageProgress = messageProgress;
    this.messageReadState = messageReadState;
    this.messageState = messageState;
    this.videoThumbnail = videoThumbnail;
    this.videoDurationFilesize = videoDurationFilesize;
    this.videoProgress = videoProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatVideoRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root's layout params are not
    // built from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatVideoRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_video_right, parent, false);
    // A true attachToParent needs a non-null parent. The binding is built after adding, so bind
    // sees the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatVideoRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the ID before its lookup. If only video_progress is absent, seven lookups
      // succeed, the eighth returns null, and id still holds R.id.video_progress for the message.
      id = R.id.chat_video_duration_filesize;
      TextView videoDurationFilesize = rootView.findViewById(id);
      if (videoDurationFilesize == null) {
        break missingId;
      }

      id = R.id.chat_video_thum;
      LoadingImageView videoThumbnail = rootView.findViewById(id);
      if (videoThumbnail == null) {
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

      id = R.id.video_progress;
      VideoProgressButton videoProgress = rootView.findViewById(id);
      if (videoProgress == null) {
        break missingId;
      }

      // containerLayout is just the root cast again. A root of another type throws
      // ClassCastException here, after all eight lookups have passed.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      return new ViewChatVideoRightBinding((RelativeLayout) rootView, videoDurationFilesize,
          videoThumbnail, dateTime, headImage, messageProgress, messageReadState, messageState,
          videoProgress, containerLayout);
    }
    // getResourceName itself throws Resources.NotFoundException if the ID has no entry in the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
