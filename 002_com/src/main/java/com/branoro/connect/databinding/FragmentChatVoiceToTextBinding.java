/*
 * Wraps the views of the voice-to-text chat layout so callers reach them through typed final
 * fields instead of repeated lookups. Either inflate overload loads the layout and hands the new
 * view to bind. bind finds each required child by ID, stops at the first absent one, and otherwise
 * builds the binding. getRoot then returns the top ConstraintLayout for use as the screen's
 * content. A binding never changes once built, so each newly inflated view needs a new binding.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.VoiceRecognizeImage;
import com.branoro.connect.R;

public final class FragmentChatVoiceToTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final VoiceRecognizeImage continueButton;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final VoiceRecognizeImage voiceButton;

  @NonNull
  public final AppCompatImageView tIcon;

  @NonNull
  public final TextView currentLanguageText;

  @NonNull
  public final TextView pressText;

  /**
   * Stores the given views as they are, without checking them; bind is the path that first checks
   * that each one exists before calling this.
   */
  public FragmentChatVoiceToTextBinding(@NonNull ConstraintLayout root,
      @NonNull TextView clearButton, @NonNull VoiceRecognizeImage continueButton,
      @NonNull TextView sendButton, @NonNull VoiceRecognizeImage voiceButton,
      @NonNull AppCompatImageView tIcon, @NonNull TextView currentLanguageText,
      @NonNull TextView pressText) {
    this.root = root;
    this.clearButton = clearButton;
    this.continueButton = continueButton;
    this.sendButton = sendButton;
    this.voiceButton = voiceButton;
    this.tIcon = tIcon;
    this.currentLanguageText = currentLanguageText;
    this.pressText = pressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentChatVoiceToTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so any layout params declared on the layout's top view are not
    // applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatVoiceToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater returns the new layout rather than the parent;
    // when attaching is asked for, addView does it below, and bind still receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_chat_voice_to_text, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatVoiceToTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block to the throw below and skips the return; id
    // still holds the ID whose lookup failed.
    missingId: {
      id = R.id.btn_clear;
      TextView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      VoiceRecognizeImage continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      VoiceRecognizeImage voiceButton = rootView.findViewById(id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.icon_t;
      AppCompatImageView tIcon = rootView.findViewById(id);
      if (tIcon == null) {
        break missingId;
      }

      id = R.id.tv_current_language;
      TextView currentLanguageText = rootView.findViewById(id);
      if (currentLanguageText == null) {
        break missingId;
      }

      id = R.id.tv_press;
      TextView pressText = rootView.findViewById(id);
      if (pressText == null) {
        break missingId;
      }

      // Reached only when all seven children were found; rootView must itself be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new FragmentChatVoiceToTextBinding((ConstraintLayout) rootView, clearButton,
          continueButton, sendButton, voiceButton, tIcon, currentLanguageText, pressText);
    }
    // Turns the numeric ID into its resource name, so a missing btn_send, for example, is named in
    // the message instead of shown as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
