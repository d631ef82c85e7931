/*
 * Binds the view_rich_voice layout: a LinearLayout root holding one TextView and two ImageViews
 * found by id. rootLayout is the root itself, cast once at the top of bind. Both inflate methods
 * end in bind. bind resolves voice_length, voice_play and voice_waveform in that order, and either
 * returns the binding or throws a NullPointerException naming the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewRichVoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView voiceLength;

  @NonNull
  public final ImageView voicePlay;

  @NonNull
  public final ImageView voiceWaveform;

  public ViewRichVoiceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull TextView voiceLength, @NonNull ImageView voicePlay,
      @NonNull ImageView voiceWaveform) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.voiceLength = voiceLength;
    this.voicePlay = voicePlay;
    this.voiceWaveform = voiceWaveform;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRichVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRichVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. Attaching happens by hand, so the returned
    // binding wraps the layout root and not the parent.
    View root = inflater.inflate(R.layout.view_rich_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRichVoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Cast first, before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.voice_length;
      TextView voiceLength = rootView.findViewById(id);
      if (voiceLength == null) {
        break missingId;
      }

      id = R.id.voice_play;
      ImageView voicePlay = rootView.findViewById(id);
      if (voicePlay == null) {
        break missingId;
      }

      id = R.id.voice_waveform;
      ImageView voiceWaveform = rootView.findViewById(id);
      if (voiceWaveform == null) {
        break missingId;
      }

      // Passes the same root twice, as rootView and as rootLayout.
      return new ViewRichVoiceBinding((LinearLayout) rootView, rootLayout, voiceLength, voicePlay,
          voiceWaveform);
    }
    // id here is the one that failed, since the break skips the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
