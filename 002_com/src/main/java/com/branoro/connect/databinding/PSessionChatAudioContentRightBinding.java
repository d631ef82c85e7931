/*
 * Wraps a view tree that holds one McAudioView, found by id. bind takes an existing root and fails
 * at once if the audio view is missing. inflateAndBind first inflates the layout into a given
 * parent and then binds that parent, so the binding's root is the parent itself.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.session.widget.McAudioView;

public final class PSessionChatAudioContentRightBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final McAudioView audioView;

  public PSessionChatAudioContentRightBinding(@NonNull View rootView,
      @NonNull McAudioView audioView) {
    this.rootView = rootView;
    this.audioView = audioView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatAudioContentRightBinding bind(@NonNull View rootView) {
        McAudioView audioView = rootView.findViewById(R.id.audio_view);
    if (audioView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
      rootView.getResources().getResourceName(R.id.audio_view)));
    }

    return new PSessionChatAudioContentRightBinding(rootView, audioView);
  }

  @NonNull
  public static PSessionChatAudioContentRightBinding inflateAndBind(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. That is why bind is then
    // called on parent and not on a separately inflated view, and why getRoot later returns
    // parent.
    inflater.inflate(com.branoro.connect.R.layout.p_session_chat_audio_content_right, parent);
    return bind(parent);
  }
}
