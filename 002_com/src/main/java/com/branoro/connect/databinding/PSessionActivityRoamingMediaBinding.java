/*
 * Binds the roaming media screen's layout: inflate loads the layout and passes its top view to
 * bind, which finds a bottom bar, three image buttons and a RecyclerView by id and builds the
 * binding from them. The first missing view ends the lookups with a NullPointerException carrying
 * that view's resource name. The ids come from three different R classes, so each view in the
 * layout must use the id from the class its lookup names. getRoot returns the top view, cast to
 * LinearLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PSessionActivityRoamingMediaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageButton downloadBtn;

  @NonNull
  public final ImageButton favBtn;

  @NonNull
  public final ImageButton forwardBtn;

  @NonNull
  public final RecyclerView list;

  /**
   * Keeps the views exactly as passed; only bind ensures each one is present.
   */
  public PSessionActivityRoamingMediaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageButton downloadBtn,
      @NonNull ImageButton favBtn, @NonNull ImageButton forwardBtn, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.downloadBtn = downloadBtn;
    this.favBtn = favBtn;
    this.forwardBtn = forwardBtn;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityRoamingMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params even when not attaching; with attachToParent true it must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static PSessionActivityRoamingMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_roaming_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityRoamingMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // bottom_bar and list take their ids from the imported R class, while download_btn, fav_btn
      // and forward_btn use fully qualified R classes.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.download_btn;
      ImageButton downloadBtn = (ImageButton) rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.fav_btn;
      ImageButton favBtn = (ImageButton) rootView.findViewById(id);
      if (favBtn == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.forward_btn;
      ImageButton forwardBtn = (ImageButton) rootView.findViewById(id);
      if (forwardBtn == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens after all five lookups succeed, so a root of another
      // type throws ClassCastException only then.
      return new PSessionActivityRoamingMediaBinding((LinearLayout) rootView, bottomBar,
          downloadBtn, favBtn, forwardBtn, list);
    }
    // Only a break reaches here; the message names the first missing id, for example ":id/fav_btn"
    // when both bottom_bar and download_btn were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
