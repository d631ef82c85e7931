/*
 * Binds the view_chat_video_left layout, giving typed access to six child views plus the
 * RelativeLayout root, which also serves as containerLayout. Either inflate method builds the tree
 * and passes its root to bind. Bind looks each child up by ID in a fixed order and builds the
 * binding only when all are found. The first absent ID stops the lookup and is reported by
 * resource name in a NullPointerException. A view of an unrelated class at one of these IDs fails
 * with ClassCastException when assigned to its typed local.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.LoadingImageView;
import com.branoro.connect.R;
import com.branoro.widget.VideoProgressButton;

public final class ViewChatVideoLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LoadingImageView videoThumbnail;

  @NonNull
  public final TextView videoDurationFilesize;

  @NonNull
  public final VideoProgressButton videoProgress;

  /**
   * Constructor argument order does not match field order: the duration text and thumbnail come
   * first, and the root appears as both first and last. Positional calls must follow the parameter
   * list.
   */
  public ViewChatVideoLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView videoDurationFilesize, @NonNull LoadingImageView videoThumbnail,
      @NonNull TextView dateTime, @NonNull ImageView headImage, @NonNull TextView nickName,
      @NonNull VideoProgressButton videoProgress, @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.dateTime = dateTime;
    this.headImage = headImage;
    this.nickName = nickName;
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
  public static ViewChatVideoLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatVideoLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. Parent, when given, only shapes layout params, and attaching
    // happens through addView.
    View root = inflater.inflate(R.layout.view_chat_video_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatVideoLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, with id updated first each time. If chat_video_thum is absent,
      // the exception names chat_video_thum even though date_time and later IDs were never
      // checked.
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

      id = R.id.nick_name;
      TextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.video_progress;
      VideoProgressButton videoProgress = rootView.findViewById(id);
      if (videoProgress == null) {
        break missingId;
      }

      RelativeLayout containerLayout = (RelativeLayout) rootView;

      return new ViewChatVideoLeftBinding((RelativeLayout) rootView, videoDurationFilesize,
          videoThumbnail, dateTime, headImage, nickName, videoProgress, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
