/*
 * Binds the video viewer's layout, whose top view is a DismissFrameLayout. inflate hands that view
 * to bind, which reuses it as dismissContainer and then finds an options button, a Space, a play
 * icon, a player container, an ExoPlayer PlayerView, a Toolbar and the toolbar's LinearLayout by
 * id. The first view that is not found ends bind with a NullPointerException carrying its resource
 * name. getRoot and dismissContainer return the same object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.drarezo.session.widget.DismissFrameLayout;
import com.drarezo.session.widget.ImageOptionButton;

public final class PSessionActivityVideoViewerBinding implements ViewBinding {
  @NonNull
  public final DismissFrameLayout rootView;

  /**
   * The same view as rootView; bind casts the top view once and stores it in both fields.
   */
  @NonNull
  public final DismissFrameLayout dismissContainer;

  @NonNull
  public final ImageOptionButton moreBtn;

  @NonNull
  public final Space placeholder;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final ConstraintLayout playerContainer;

  /**
   * The ExoPlayer PlayerView that displays the video; this class only holds the reference.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  public PSessionActivityVideoViewerBinding(@NonNull DismissFrameLayout rootView,
      @NonNull DismissFrameLayout dismissContainer, @NonNull ImageOptionButton moreBtn,
      @NonNull Space placeholder, @NonNull ImageView playBtn,
      @NonNull ConstraintLayout playerContainer, @NonNull PlayerView playerView,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.dismissContainer = dismissContainer;
    this.moreBtn = moreBtn;
    this.placeholder = placeholder;
    this.playBtn = playBtn;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public DismissFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params for the root even when not attaching; with attachToParent true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static PSessionActivityVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_video_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityVideoViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Casting the top view first means a root of another type throws ClassCastException before
      // any child lookup.
      DismissFrameLayout dismissContainer = (DismissFrameLayout) rootView;

      id = R.id.more_btn;
      ImageOptionButton moreBtn = (ImageOptionButton) rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Space placeholder = (Space) rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      // play_btn is bound as a plain ImageView, so the layout may use ImageView or any subclass
      // for it.
      id = R.id.play_btn;
      ImageView playBtn = (ImageView) rootView.findViewById(id);
      if (playBtn == null) {
        break missingId;
      }

      // The player_container and toolbar ids come from com.branoro.connect.R, and the rest from
      // com.gedc.waychat.R.
      id = com.branoro.connect.R.id.player_container;
      ConstraintLayout playerContainer = (ConstraintLayout) rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = (PlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = (LinearLayout) rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object already held as
      // dismissContainer.
      return new PSessionActivityVideoViewerBinding((DismissFrameLayout) rootView, dismissContainer,
          moreBtn, placeholder, playBtn, playerContainer, playerView, toolbar, toolbarLayout);
    }
    // Only a break gets here; a layout without toolbar_layout, for example, yields a message
    // ending in ":id/toolbar_layout" after the other six children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
