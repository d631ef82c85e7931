/*
 * Binds a status layout whose RelativeLayout root holds an ImageView and a TextView. inflate
 * creates the layout and passes its root to bind. bind looks up the two children in order and
 * throws for the first one not found, so a returned binding always holds both.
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

import com.gedc.waychat.R;

/**
 * Child ids come from com.gedc.waychat.R while the layout comes from com.branoro.connect.R. Each id
 * must equal the one the layout assigns, or the lookup returns null and bind throws.
 */
public final class ViewOnlineMeetingStatusBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView onlineMeetingClose;

  @NonNull
  public final TextView onlineMeetingMsg;

  public ViewOnlineMeetingStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView onlineMeetingClose, @NonNull TextView onlineMeetingMsg) {
    this.rootView = rootView;
    this.onlineMeetingClose = onlineMeetingClose;
    this.onlineMeetingMsg = onlineMeetingMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnlineMeetingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnlineMeetingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is written in full because the imported R in this file serves only the child
    // ids.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_online_meeting_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnlineMeetingStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked first, so if both children are absent the exception names this one.
      ImageView onlineMeetingClose = rootView.findViewById(R.id.online_meeting_close);
      if (onlineMeetingClose == null) {
        id = R.id.online_meeting_close;
        break missingId;
      }

      TextView onlineMeetingMsg = rootView.findViewById(R.id.online_meeting_msg);
      if (onlineMeetingMsg == null) {
        id = R.id.online_meeting_msg;
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a RelativeLayout throws
      // ClassCastException here, after both children were found.
      return new ViewOnlineMeetingStatusBinding((RelativeLayout) rootView, onlineMeetingClose,
          onlineMeetingMsg);
    }
    // getResourceName gives a package:type/name string for the message, and throws if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
