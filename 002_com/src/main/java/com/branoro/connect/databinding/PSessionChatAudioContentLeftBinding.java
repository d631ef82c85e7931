/*
 * Binds the left-side variant of the audio message layout, which is inflated into a caller's
 * container. inflate attaches the views to parent and binds parent, so getRoot returns that
 * parent. bind finds the single McAudioView by id or throws a NullPointerException naming that id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.session.widget.McAudioView;

public final class PSessionChatAudioContentLeftBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final McAudioView audioView;

  public PSessionChatAudioContentLeftBinding(@NonNull View rootView,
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
   * A null parent is rejected before inflating, because the views are added straight into it; the
   * returned binding's root is parent.
   */
  @NonNull
  public static PSessionChatAudioContentLeftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(com.branoro.connect.R.layout.p_session_chat_audio_content_left, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionChatAudioContentLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // This uses the same audio_view id as the right-hand audio binding, so both layouts must
      // give their audio view this id.
      id = R.id.audio_view;
      McAudioView audioView = (McAudioView) rootView.findViewById(id);
      if (audioView == null) {
        break missingId;
      }

      // parent is kept as a plain View, so getRoot returns the caller's container unchanged.
      return new PSessionChatAudioContentLeftBinding(rootView, audioView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
