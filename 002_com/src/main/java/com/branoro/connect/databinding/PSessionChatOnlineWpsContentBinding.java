/*
 * Binds the p_session_chat_online_wps_content layout to typed final fields: an icon, an initiator
 * name and time, two button texts, a name, a size and a line view. inflate adds the layout's views
 * directly into the given parent and then hands that parent to bind, so the parent becomes the
 * binding's root. bind looks up each required id under the root in a fixed order. It either builds
 * the binding once every view is found or throws for the first one that is missing. Ids are drawn
 * from three R classes, so each must match the id the layout actually assigns.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PSessionChatOnlineWpsContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView initiatorName;

  @NonNull
  public final TextView initiatorTime;

  @NonNull
  public final TextView editFileButton;

  @NonNull
  public final TextView previewFileButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final View viewFileLine;

  public PSessionChatOnlineWpsContentBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView initiatorName, @NonNull TextView initiatorTime,
      @NonNull TextView editFileButton, @NonNull TextView previewFileButton,
      @NonNull TextView name, @NonNull TextView size, @NonNull View viewFileLine) {
    this.rootView = rootView;
    this.icon = icon;
    this.initiatorName = initiatorName;
    this.initiatorTime = initiatorTime;
    this.editFileButton = editFileButton;
    this.previewFileButton = previewFileButton;
    this.name = name;
    this.size = size;
    this.viewFileLine = viewFileLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatOnlineWpsContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // here with the message "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; its return value is not needed because bind searches parent itself.
    inflater.inflate(com.branoro.connect.R.layout.p_session_chat_online_wps_content, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionChatOnlineWpsContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.initiator_name;
      TextView initiatorName = rootView.findViewById(id);
      if (initiatorName == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.initiator_time;
      TextView initiatorTime = rootView.findViewById(id);
      if (initiatorTime == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.mc_edit_file_button;
      TextView editFileButton = rootView.findViewById(id);
      if (editFileButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.mc_preview_file_button;
      TextView previewFileButton = rootView.findViewById(id);
      if (previewFileButton == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.size;
      TextView size = rootView.findViewById(id);
      if (size == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.view_file_line;
      View viewFileLine = rootView.findViewById(id);
      if (viewFileLine == null) {
        break missingId;
      }

      return new PSessionChatOnlineWpsContentBinding(rootView, icon, initiatorName, initiatorTime,
          editFileButton, previewFileButton, name, size, viewFileLine);
    }
    // getResourceName turns the id held at the break into its package:type/entry form. For
    // example, if initiator_time is absent, icon and initiator_name were already found and the
    // message names the initiator_time entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
