/*
 * Holds the views of the fragment_chat_voice_only layout, a voice image and a text view, under a
 * ConstraintLayout root. inflate builds the tree from that layout and hands its root to bind. bind
 * finds both children by id and returns the holder, or throws naming the first absent id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.VoiceRecognizeImage;
import com.branoro.connect.R;

public final class FragmentChatVoiceOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VoiceRecognizeImage btnVoice;

  @NonNull
  public final TextView tvPress;

  public FragmentChatVoiceOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull VoiceRecognizeImage btnVoice, @NonNull TextView tvPress) {
    this.rootView = rootView;
    this.btnVoice = btnVoice;
    this.tvPress = tvPress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatVoiceOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatVoiceOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation. Attachment happens next and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_voice_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatVoiceOnlyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_voice;
      VoiceRecognizeImage btnVoice = rootView.findViewById(id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.tv_press;
      TextView tvPress = rootView.findViewById(id);
      if (tvPress == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new FragmentChatVoiceOnlyBinding((ConstraintLayout) rootView, btnVoice, tvPress);
    }
    // If btn_voice is absent, tv_press is never looked up and the message names btn_voice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
