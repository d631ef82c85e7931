/*
 * Inflates the view_chat_new_msg content straight into a caller's parent and wraps that parent. It
 * exposes a LinearLayout and a TextView found inside it. Unlike the other inflate methods,
 * attaching here is not optional.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewChatNewMsgBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind, rather than a root taken from
   * the layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout chatNewMsgLayout;

  @NonNull
  public final TextView chatNewMsgTv;

  public ViewChatNewMsgBinding(@NonNull View rootView, @NonNull LinearLayout chatNewMsgLayout,
      @NonNull TextView chatNewMsgTv) {
    this.rootView = rootView;
    this.chatNewMsgLayout = chatNewMsgLayout;
    this.chatNewMsgTv = chatNewMsgTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatNewMsgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check fails early with the message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the layout's content straight into
    // parent. The parent is then bound, so lookups search everything under it, including any views
    // the parent already held.
    inflater.inflate(R.layout.view_chat_new_msg, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatNewMsgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_new_msg_layout;
      LinearLayout chatNewMsgLayout = rootView.findViewById(id);
      if (chatNewMsgLayout == null) {
        break missingId;
      }

      id = R.id.chat_new_msg_tv;
      TextView chatNewMsgTv = rootView.findViewById(id);
      if (chatNewMsgTv == null) {
        break missingId;
      }

      return new ViewChatNewMsgBinding(rootView, chatNewMsgLayout, chatNewMsgTv);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
