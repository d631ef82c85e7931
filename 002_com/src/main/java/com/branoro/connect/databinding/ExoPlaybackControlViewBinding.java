/*
 * Binds the exo_playback_control_view layout: a LinearLayout root with duration and position
 * texts, a play ImageButton and a placeholder view. The inflate overloads inflate the layout and
 * pass its root to bind. bind resolves the four children in order and throws NullPointerException
 * naming the first id it cannot find. The layout and most ids come from com.branoro.connect.R,
 * while the play button id comes from com.gedc.waychat.R.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPlayBtn;

  @NonNull
  public final TextView exoPosition;

  /**
   * Typed only as View, so the layout can put any view type at exo_progress_placeholder without
   * breaking the lookup.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  /**
   * Stores the views without checks; bind is the path that guarantees each is present.
   */
  public ExoPlaybackControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoPlayBtn,
      @NonNull TextView exoPosition, @NonNull View exoProgressPlaceholder) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoPlayBtn = exoPlayBtn;
    this.exoPosition = exoPosition;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added to parent below only on request; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.exo_playback_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If exo_position is missing, the first two lookups succeed, id is set to R.id.exo_position,
    // the null result breaks out, and the message names exo_position.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      // exoPlayBtn is looked up with the id from com.gedc.waychat.R, the rest with
      // com.branoro.connect.R. Each must match the id in the layout.
      id = com.gedc.waychat.R.id.exo_play_btn;
      ImageButton exoPlayBtn = rootView.findViewById(id);
      if (exoPlayBtn == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress_placeholder;
      View exoProgressPlaceholder = rootView.findViewById(id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other type throws ClassCastException.
      return new ExoPlaybackControlViewBinding((LinearLayout) rootView, exoDuration, exoPlayBtn,
          exoPosition, exoProgressPlaceholder);
    }
    // The id left by the failing step is resolved to its resource name, so the message points at
    // the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
