/*
 * Binds the view_chat_file_online layout: bind finds dateTime and then text by id and stores the
 * LinearLayout root as both rootView and rootContainer. The inflate overloads create the hierarchy
 * and delegate to bind, which throws a NullPointerException naming the first id it cannot find.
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

public final class ViewChatFileOnlineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dateTime;

  /**
   * This is the cast root, not a child, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView text;

  public ViewChatFileOnlineBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTime,
      @NonNull LinearLayout rootContainer, @NonNull TextView text) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.rootContainer = rootContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatFileOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatFileOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView below, which requires a non-null parent when
    // attachToParent is true; otherwise parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.view_chat_file_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatFileOnlineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.date_time;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      // The cast sits between the two lookups: a root that is not a LinearLayout fails with
      // ClassCastException only once date_time is found, and before text is checked.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ViewChatFileOnlineBinding((LinearLayout) rootView, dateTime, rootContainer, text);
    }
    // Example: if date_time is found but text is absent, id holds R.id.text and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
