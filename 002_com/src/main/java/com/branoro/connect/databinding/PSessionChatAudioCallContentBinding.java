/*
 * Binds a one-view audio call layout that is inflated straight into a caller's parent. inflate
 * attaches the layout to parent and binds parent, so getRoot returns that parent; bind finds the
 * single TextView by id and throws a NullPointerException naming the id if it is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionChatAudioCallContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView text;

  public PSessionChatAudioCallContentBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the inflated views to parent right away; a null parent is rejected first, because the
   * views need a container.
   */
  @NonNull
  public static PSessionChatAudioCallContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.p_session_chat_audio_call_content, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionChatAudioCallContentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // findViewById searches all of parent, so an existing child with this id could be returned
      // instead of the newly inflated one.
      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // rootView is kept as plain View, so any container holding the text view can be bound.
      return new PSessionChatAudioCallContentBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
