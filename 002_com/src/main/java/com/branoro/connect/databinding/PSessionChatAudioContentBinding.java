/*
 * Binds a one-view audio message layout that is inflated into a caller's container. inflate
 * attaches the layout to parent and calls bind on parent, which finds the McAudioView by id and
 * throws a NullPointerException naming the id if it is not there. getRoot returns that parent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.session.widget.McAudioView;

public final class PSessionChatAudioContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final McAudioView audioView;

  public PSessionChatAudioContentBinding(@NonNull View rootView,
      @NonNull McAudioView audioView) {
    this.rootView = rootView;
    this.audioView = audioView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent, which receives the inflated views directly; the binding's root is
   * then that same parent.
   */
  @NonNull
  public static PSessionChatAudioContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(com.branoro.connect.R.layout.p_session_chat_audio_content, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionChatAudioContentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The audio_view id comes from the imported R class, while the layout comes from a fully
      // qualified one; the view in the layout must use this id for the lookup to succeed.
      id = R.id.audio_view;
      McAudioView audioView = (McAudioView) rootView.findViewById(id);
      if (audioView == null) {
        break missingId;
      }

      // The parent is stored uncast, so getRoot returns whatever container the caller supplied.
      return new PSessionChatAudioContentBinding(rootView, audioView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
