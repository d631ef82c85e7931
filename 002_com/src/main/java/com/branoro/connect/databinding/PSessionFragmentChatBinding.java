/*
 * Binds the p_session_fragment_chat layout, whose NestedFrameLayout root doubles as the content
 * field. The root holds the chat RecyclerView plus the new-message, tips, tooltips and unread
 * views. inflate builds the tree and passes it to bind, which casts the root first and then looks
 * up seven child views in a fixed order. A binding is returned only when all seven are found, so
 * every field is non-null; otherwise the first missing id is reported in a NullPointerException.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.nested.NestedFrameLayout;
import com.branoro.connect.R;

public final class PSessionFragmentChatBinding implements ViewBinding {
  @NonNull
  public final NestedFrameLayout rootView;

  /**
   * Same object as rootView; both fields are set from the one root passed to bind.
   */
  @NonNull
  public final NestedFrameLayout content;

  @NonNull
  public final RecyclerView chatListView;

  @NonNull
  public final LinearLayout chatNewMsgLayout;

  @NonNull
  public final TextView chatNewMsgTv;

  /**
   * Typed as a TextView, so the view with id chat_tips_layout must be a TextView or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView chatTipsLayout;

  @NonNull
  public final FrameLayout chatTooltipsLayout;

  @NonNull
  public final LinearLayout chatUnreadLayout;

  @NonNull
  public final TextView chatUnreadTv;

  public PSessionFragmentChatBinding(@NonNull NestedFrameLayout rootView,
      @NonNull NestedFrameLayout content, @NonNull RecyclerView chatListView,
      @NonNull LinearLayout chatNewMsgLayout, @NonNull TextView chatNewMsgTv,
      @NonNull TextView chatTipsLayout, @NonNull FrameLayout chatTooltipsLayout,
      @NonNull LinearLayout chatUnreadLayout, @NonNull TextView chatUnreadTv) {
    this.rootView = rootView;
    this.content = content;
    this.chatListView = chatListView;
    this.chatNewMsgLayout = chatNewMsgLayout;
    this.chatNewMsgTv = chatNewMsgTv;
    this.chatTipsLayout = chatTipsLayout;
    this.chatTooltipsLayout = chatTooltipsLayout;
    this.chatUnreadLayout = chatUnreadLayout;
    this.chatUnreadTv = chatUnreadTv;
  }

  @Override
  @NonNull
  public NestedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_session_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionFragmentChatBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a NestedFrameLayout throws
    // ClassCastException even when every child id exists.
    NestedFrameLayout content = (NestedFrameLayout) rootView;

    // On a break, id holds the last id assigned, which is the view whose lookup returned null.
    // Lookups go chat_list_view, chat_new_msg_layout, chat_new_msg_tv, chat_tips_layout,
    // chat_tooltips_layout, chat_unread_layout, chat_unread_tv. A tree missing both
    // chat_new_msg_tv and chat_unread_tv therefore reports only chat_new_msg_tv.
    int id;
    missingId: {
      id = R.id.chat_list_view;
      RecyclerView chatListView = rootView.findViewById(R.id.chat_list_view);
      if (chatListView == null) {
        break missingId;
      }

      id = R.id.chat_new_msg_layout;
      LinearLayout chatNewMsgLayout = rootView.findViewById(R.id.chat_new_msg_layout);
      if (chatNewMsgLayout == null) {
        break missingId;
      }

      id = R.id.chat_new_msg_tv;
      TextView chatNewMsgTv = rootView.findViewById(R.id.chat_new_msg_tv);
      if (chatNewMsgTv == null) {
        break missingId;
      }

      id = R.id.chat_tips_layout;
      TextView chatTipsLayout = rootView.findViewById(R.id.chat_tips_layout);
      if (chatTipsLayout == null) {
        break missingId;
      }

      id = R.id.chat_tooltips_layout;
      FrameLayout chatTooltipsLayout = rootView.findViewById(R.id.chat_tooltips_layout);
      if (chatTooltipsLayout == null) {
        break missingId;
      }

      id = R.id.chat_unread_layout;
      LinearLayout chatUnreadLayout = rootView.findViewById(R.id.chat_unread_layout);
      if (chatUnreadLayout == null) {
        break missingId;
      }

      id = R.id.chat_unread_tv;
      TextView chatUnreadTv = rootView.findViewById(R.id.chat_unread_tv);
      if (chatUnreadTv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once, already cast, as content.
      return new PSessionFragmentChatBinding((NestedFrameLayout) rootView, content, chatListView,
          chatNewMsgLayout, chatNewMsgTv, chatTipsLayout, chatTooltipsLayout, chatUnreadLayout,
          chatUnreadTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
