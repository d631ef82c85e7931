/*
 * Binds the view_chat_share_left layout to final fields for its RelativeLayout root and the views
 * with ids date_time, head_image and nick_name. The inflate overloads lead into bind, which checks
 * those three ids in order and throws a NullPointerException naming the first one that is absent.
 * Otherwise it returns a binding in which containerLayout and rootView are the same object.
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

import com.branoro.connect.R;

public final class ViewChatShareLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * Assigns fields only; all view resolution and failure handling happen in bind.
   */
  public ViewChatShareLeftBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTime,
      @NonNull ImageView headImage, @NonNull TextView nickName,
      @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.headImage = headImage;
    this.nickName = nickName;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatShareLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatShareLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true the root is added to parent right after,
    // which fails if parent is null.
    View root = inflater.inflate(R.layout.view_chat_share_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatShareLeftBinding bind(@NonNull View rootView) {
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

      // nick_name is checked last, so it is reported only when date_time and head_image were both
      // found.
      id = R.id.nick_name;
      TextView nickName = (TextView) rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      RelativeLayout containerLayout = (RelativeLayout) rootView;

      // The root was already cast for containerLayout in the previous step, so this cast cannot
      // fail.
      return new ViewChatShareLeftBinding((RelativeLayout) rootView, dateTime, headImage, nickName,
          containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
