/*
 * Binds an audio layout whose views are inflated directly into a caller's parent rather than under
 * a root of their own. inflate attaches the layout to parent and binds parent itself, so getRoot
 * returns the caller's container. bind finds a length label, a SeekBar, a state icon, a
 * description, a progress row and a text view by id, and throws a NullPointerException naming the
 * first one missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionAudioLayoutBinding implements ViewBinding {
  /**
   * The container passed to bind, typed as plain View, since the layout brings no root of its own.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView audioLength;

  @NonNull
  public final SeekBar audioProgress;

  @NonNull
  public final ImageView audioStateIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout processLayout;

  @NonNull
  public final TextView text1;

  public PSessionAudioLayoutBinding(@NonNull View rootView, @NonNull TextView audioLength,
      @NonNull SeekBar audioProgress, @NonNull ImageView audioStateIcon,
      @NonNull TextView description, @NonNull LinearLayout processLayout,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.audioLength = audioLength;
    this.audioProgress = audioProgress;
    this.audioStateIcon = audioStateIcon;
    this.description = description;
    this.processLayout = processLayout;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the inflated views to parent at once; then bind(parent)
   * searches the whole parent, so an earlier child of parent that already has one of these ids
   * could be found instead of the new view.
   */
  @NonNull
  public static PSessionAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout cannot be inflated without a container to hold its views, so a null parent is
    // rejected with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.p_session_audio_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionAudioLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.audio_length;
      TextView audioLength = (TextView) rootView.findViewById(id);
      if (audioLength == null) {
        break missingId;
      }

      id = R.id.audio_progress;
      SeekBar audioProgress = (SeekBar) rootView.findViewById(id);
      if (audioProgress == null) {
        break missingId;
      }

      id = R.id.audio_state_icon;
      ImageView audioStateIcon = (ImageView) rootView.findViewById(id);
      if (audioStateIcon == null) {
        break missingId;
      }

      // description takes its id from a fully qualified R class, and audio_length through
      // process_layout from the imported one.
      id = com.branoro.wrap.R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.process_layout;
      LinearLayout processLayout = (LinearLayout) rootView.findViewById(id);
      if (processLayout == null) {
        break missingId;
      }

      // text1 uses the platform id android.R.id.text1, so the layout must use @android:id/text1 on
      // that view.
      id = android.R.id.text1;
      TextView text1 = (TextView) rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View that contains these children can be bound.
      return new PSessionAudioLayoutBinding(rootView, audioLength, audioProgress, audioStateIcon,
          description, processLayout, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
