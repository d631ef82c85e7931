/*
 * Binds a chat row layout rooted in a RelativeLayout that nests a LinearLayout and a content
 * TextView beside the head image, nickname and time views. inflate creates the tree and bind
 * checks five ids in order, throwing on the first that is not found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewChatCallLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RelativeLayout container;

  public ViewChatCallLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout callLayout, @NonNull TextView content, @NonNull TextView dateTime,
      @NonNull ImageView headImage, @NonNull TextView nickName, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.callLayout = callLayout;
    this.content = content;
    this.dateTime = dateTime;
    this.headImage = headImage;
    this.nickName = nickName;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatCallLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatCallLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root rather than parent depends on passing false; when attachToParent
    // is true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.view_chat_call_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatCallLeftBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each break leaves id set to the view just looked up; with call_layout absent, the block
    // never reaches the content lookup and the message names call_layout.
    missingId: {
      id = R.id.call_layout;
      // call_layout must be a LinearLayout or a subclass of it in the layout, because the inferred
      // cast in this assignment rejects other classes.
      LinearLayout callLayout = rootView.findViewById(id);
      if (callLayout == null) {
        break missingId;
      }

      // This id comes from the com.branoro.oss R class, so the layout must use that content id, not
      // one of this package's own.
      id = com.branoro.oss.R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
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

      // container is rootView under another name, so code using either field acts on the same
      // RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ViewChatCallLeftBinding((RelativeLayout) rootView, callLayout, content, dateTime,
          headImage, nickName, container);
    }
    // This is reached only through a break, so id here is the first missing view's id;
    // getResourceName gives its package:type/entry name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
