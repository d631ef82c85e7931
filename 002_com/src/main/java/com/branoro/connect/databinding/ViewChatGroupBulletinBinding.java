/*
 * Binds the view_chat_group_bulletin layout. bind looks up dateTime, from, messageReadState and
 * text by id, in that order. Unlike the other bindings here, it keeps the LinearLayout root only
 * as rootView and has no rootContainer field. The inflate overloads create the hierarchy and
 * delegate to bind. bind throws a NullPointerException naming the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewChatGroupBulletinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dateTime;

  /**
   * The only field whose id belongs to another module's R class; the other three use this module's
   * ids.
   */
  @NonNull
  public final TextView from;

  @NonNull
  public final TextView messageReadState;

  @NonNull
  public final TextView text;

  /**
   * Stores the arguments without checks; bind provides the non-null guarantee by stopping before
   * construction if a lookup fails.
   */
  public ViewChatGroupBulletinBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTime,
      @NonNull TextView from, @NonNull TextView messageReadState, @NonNull TextView text) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.from = from;
    this.messageReadState = messageReadState;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatGroupBulletinBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatGroupBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_chat_group_bulletin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatGroupBulletinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.date_time;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      // This id comes from the com.branoro.wrap R class, not this module's. The lookup only matches
      // a view carrying that class's from id.
      id = com.branoro.wrap.R.id.from;
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.message_read_state;
      TextView messageReadState = rootView.findViewById(id);
      if (messageReadState == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups; a root that is not a LinearLayout ends
      // in ClassCastException rather than the missing-view message.
      return new ViewChatGroupBulletinBinding((LinearLayout) rootView, dateTime, from,
          messageReadState, text);
    }
    // Example: if date_time is found but the from view is absent, id holds
    // com.branoro.wrap.R.id.from and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
