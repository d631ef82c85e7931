/*
 * Binds the view_chat_setting_top_item layout and gives typed access to its RelativeLayout root,
 * one LinearLayout and four RelativeLayout children. Both inflate overloads create the tree and
 * pass it to bind. bind resolves the five child ids in the order the fields are declared and
 * builds the binding only once each one is found. Unlike the other bindings here, no field aliases
 * the root, so every child field comes from findViewById.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewChatSettingTopItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout viewChatSettingTop;

  @NonNull
  public final RelativeLayout viewCooperationCircle;

  @NonNull
  public final RelativeLayout viewGroupAnnouncement;

  @NonNull
  public final RelativeLayout viewHistoryFile;

  @NonNull
  public final RelativeLayout viewHistoryImage;

  /**
   * Takes six views and stores them unchanged; in bind, the root parameter is the only one not
   * obtained by id.
   */
  public ViewChatSettingTopItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout viewChatSettingTop,
      @NonNull RelativeLayout viewCooperationCircle,
      @NonNull RelativeLayout viewGroupAnnouncement,
      @NonNull RelativeLayout viewHistoryFile,
      @NonNull RelativeLayout viewHistoryImage) {
    this.rootView = rootView;
    this.viewChatSettingTop = viewChatSettingTop;
    this.viewCooperationCircle = viewCooperationCircle;
    this.viewGroupAnnouncement = viewGroupAnnouncement;
    this.viewHistoryFile = viewHistoryFile;
    this.viewHistoryImage = viewHistoryImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatSettingTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatSettingTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root during inflation; attaching
    // waits for the check below.
    View root = inflater.inflate(R.layout.view_chat_setting_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatSettingTopItemBinding bind(@NonNull View rootView) {
    // Breaking out leaves id set to the first missing view.
    int id;
    // Ids are tried in field order; for example, if view_history_file and view_history_image are
    // both absent, the exception names view_history_file.
    missingId: {
      id = R.id.view_chat_setting_top;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth under the root.
      LinearLayout viewChatSettingTop = (LinearLayout) rootView.findViewById(id);
      if (viewChatSettingTop == null) {
        break missingId;
      }

      id = R.id.view_cooperation_circle;
      RelativeLayout viewCooperationCircle = (RelativeLayout) rootView.findViewById(id);
      if (viewCooperationCircle == null) {
        break missingId;
      }

      id = R.id.view_group_announcement;
      RelativeLayout viewGroupAnnouncement = (RelativeLayout) rootView.findViewById(id);
      if (viewGroupAnnouncement == null) {
        break missingId;
      }

      id = R.id.view_history_file;
      RelativeLayout viewHistoryFile = (RelativeLayout) rootView.findViewById(id);
      if (viewHistoryFile == null) {
        break missingId;
      }

      id = R.id.view_history_image;
      RelativeLayout viewHistoryImage = (RelativeLayout) rootView.findViewById(id);
      if (viewHistoryImage == null) {
        break missingId;
      }

      return new ViewChatSettingTopItemBinding((RelativeLayout) rootView, viewChatSettingTop,
          viewCooperationCircle, viewGroupAnnouncement, viewHistoryFile, viewHistoryImage);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
