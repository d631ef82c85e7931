/*
 * Binds the six child views of the fragment_chat_voice_add_text layout to typed final fields under
 * a ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind looks up
 * each child by id in declaration order. It returns the holder when all six are found, and
 * otherwise throws at the first absent one with that id's resource name.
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

public final class FragmentChatVoiceAddTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView btnSendVoice;

  @NonNull
  public final VoiceRecognizeImage btnVoice;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvPress;

  public FragmentChatVoiceAddTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClear, @NonNull TextView btnSend, @NonNull TextView btnSendVoice,
      @NonNull VoiceRecognizeImage btnVoice, @NonNull TextView tvCurrentLanguage,
      @NonNull TextView tvPress) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSend = btnSend;
    this.btnSendVoice = btnSendVoice;
    this.btnVoice = btnVoice;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvPress = tvPress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatVoiceAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false yields a detached root without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatVoiceAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only resolves layout parameters here, and attaching is done below. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_chat_voice_add_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatVoiceAddTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_clear;
      TextView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_send_voice;
      TextView btnSendVoice = rootView.findViewById(id);
      if (btnSendVoice == null) {
        break missingId;
      }

      // findViewById casts its result to the declared type, so a view with this id that is not a
      // VoiceRecognizeImage throws ClassCastException instead of returning null.
      id = R.id.btn_voice;
      VoiceRecognizeImage btnVoice = rootView.findViewById(id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.tv_current_language;
      TextView tvCurrentLanguage = rootView.findViewById(id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tv_press;
      TextView tvPress = rootView.findViewById(id);
      if (tvPress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new FragmentChatVoiceAddTextBinding((ConstraintLayout) rootView, btnClear, btnSend,
          btnSendVoice, btnVoice, tvCurrentLanguage, tvPress);
    }
    // id names the first lookup that returned null. For example, with btn_clear and btn_send found
    // but btn_send_voice absent, the message names btn_send_voice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
