/*
 * Wraps the view_chat_team_mng_notice layout, whose root is a LinearLayout, exposing the root and
 * two TextViews. inflate creates the tree and passes it to bind, which resolves date_time and text
 * by ID and throws with the name of whichever is absent.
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

public final class ViewChatTeamMngNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView text;

  /**
   * Arguments come in the order root, dateTime, containerLayout, text. Bind passes the root twice,
   * so containerLayout and rootView refer to the same view.
   */
  public ViewChatTeamMngNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateTime, @NonNull LinearLayout containerLayout, @NonNull TextView text) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.dateTime = dateTime;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatTeamMngNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatTeamMngNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_team_mng_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatTeamMngNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_time;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      // The cast runs between the two lookups, so a root of another type throws ClassCastException
      // before a missing text view can be reported.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ViewChatTeamMngNoticeBinding((LinearLayout) rootView, dateTime, containerLayout,
          text);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
