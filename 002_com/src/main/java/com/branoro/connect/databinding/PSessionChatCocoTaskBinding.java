/*
 * Binds three text views, label, summary and title, inside a task-card view tree. bind checks them
 * in that order and throws on the first one it cannot find. inflateAndBind inflates the layout
 * into the parent first and then runs bind on the parent itself.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PSessionChatCocoTaskBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  public PSessionChatCocoTaskBinding(@NonNull View rootView, @NonNull TextView label,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.label = label;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatCocoTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The three ids come from three different R classes, so each lookup uses whichever package
      // defines that id. The error message below still reports the full resource name of whichever
      // id failed.
      id = com.branoro.connect.R.id.summary;
      TextView summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PSessionChatCocoTaskBinding(rootView, label, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PSessionChatCocoTaskBinding inflateAndBind(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // After this call the layout's views are children of parent, so the returned binding's root is
    // parent.
    inflater.inflate(com.branoro.connect.R.layout.p_session_chat_coco_task, parent);
    return bind(parent);
  }
}
