/*
 * Binds a chat row layout rooted in a RelativeLayout with seven required children: a LinearLayout,
 * a content TextView, a time text, a head image, a ProgressBar, a read-state TextView and a state
 * image. inflate creates the tree and passes it to bind, which resolves the ids in a fixed order
 * and throws on the first absent one; the constructor only stores the results in final fields,
 * with the root kept as both rootView and container.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewChatCallRightBinding implements ViewBinding {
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
  public final ProgressBar messageProgress;

  @NonNull
  public final TextView messageReadState;

  @NonNull
  public final ImageView messageState;

  @NonNull
  public final RelativeLayout container;

  public ViewChatCallRightBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout callLayout, @NonNull TextView content, @NonNull TextView dateTime,
      @NonNull ImageView headImage, @NonNull ProgressBar messageProgress,
      @NonNull TextView messageReadState, @NonNull ImageView messageState,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.callLayout = callLayout;
    this.content = content;
    this.dateTime = dateTime;
    this.headImage = headImage;
    this.messageProgress = messageProgress;
    this.messageReadState = messageReadState;
    this.messageState = messageState;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatCallRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams from LayoutInflater and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatCallRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the row itself so bind can cast it; attaching happens afterwards
    // only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_chat_call_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatCallRightBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The seven lookups run in the order of the statements below; e.g. if message_progress and
    // message_read_state are both missing, the four earlier views pass, id becomes
    // R.id.message_progress, and only that name is reported.
    missingId: {
      id = R.id.call_layout;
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

      id = R.id.message_progress;
      ProgressBar messageProgress = rootView.findViewById(id);
      if (messageProgress == null) {
        break missingId;
      }

      id = R.id.message_read_state;
      // A view with this id that is not a TextView fails here with ClassCastException rather than
      // reaching the missing-view message.
      TextView messageReadState = rootView.findViewById(id);
      if (messageReadState == null) {
        break missingId;
      }

      id = R.id.message_state;
      ImageView messageState = rootView.findViewById(id);
      if (messageState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; container then
      // aliases rootView.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ViewChatCallRightBinding((RelativeLayout) rootView, callLayout, content, dateTime,
          headImage, messageProgress, messageReadState, messageState, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
