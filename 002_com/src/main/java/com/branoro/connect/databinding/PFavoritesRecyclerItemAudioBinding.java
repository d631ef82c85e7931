/*
 * Binds a layout that holds one audio view and is inflated straight into a caller-given parent.
 * There is no detached inflate: the single inflate method needs a parent, adds the layout's
 * children to it, then binds the parent itself. As a result, getRoot returns that parent, not a
 * view from the layout file.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.session.widget.McAudioView;

public final class PFavoritesRecyclerItemAudioBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final McAudioView audioView;

  /**
   * rootView is typed as plain View because it is whatever parent the caller passed, of any
   * ViewGroup type.
   */
  public PFavoritesRecyclerItemAudioBinding(@NonNull View rootView,
      @NonNull McAudioView audioView) {
    this.rootView = rootView;
    this.audioView = audioView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is merged into the given parent, which then serves as the root.
  @NonNull
  public static PFavoritesRecyclerItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout has to attach somewhere. A null parent fails here,
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the given non-null parent, so the layout's views become
    // the parent's children.
    inflater.inflate(com.branoro.connect.R.layout.p_favorites_recycler_item_audio, parent);
    // The search runs over the whole parent, so a view with the same id that was already in the
    // parent could be found instead.
    return bind(parent);
  }

  @NonNull
  public static PFavoritesRecyclerItemAudioBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = com.gedc.waychat.R.id.audio_view;
      McAudioView audioView = rootView.findViewById(id);
      if (audioView == null) {
        break missingId;
      }

      // No cast is needed, because the root is kept as a plain View and only audioView is typed.
      return new PFavoritesRecyclerItemAudioBinding(rootView, audioView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
