/*
 * Binds the image viewer layout, whose top view is a ConstraintLayout, to a holder of its download
 * and more buttons, a WaterContainer, two text views and a ViewPager2. inflate creates the layout
 * and delegates to bind, which checks each required child in turn and either returns a fully
 * populated holder or throws. The top view is exposed twice: as rootView, returned by getRoot, and
 * as rootLayout, which bind takes from the same object rather than from a lookup.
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
import androidx.viewpager2.widget.ViewPager2;

import com.gedc.waychat.R;
import com.drarezo.session.widget.ImageOptionButton;
import com.drarezo.widget.McButton;
import com.branoro.widget.watermark.WaterContainer;

public final class PSessionActivityImageViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same instance as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final McButton downloadButton;

  @NonNull
  public final WaterContainer mask;

  @NonNull
  public final ImageOptionButton moreButton;

  @NonNull
  public final TextView nonTrackTips;

  @NonNull
  public final TextView pagerNumber;

  @NonNull
  public final ViewPager2 viewPager;

  public PSessionActivityImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull McButton downloadButton,
      @NonNull WaterContainer mask, @NonNull ImageOptionButton moreButton,
      @NonNull TextView nonTrackTips, @NonNull TextView pagerNumber,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.downloadButton = downloadButton;
    this.mask = mask;
    this.moreButton = moreButton;
    this.nonTrackTips = nonTrackTips;
    this.pagerNumber = pagerNumber;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below is the only step that attaches the view and
    // it is added at most once.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_image_viewer, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityImageViewerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a top view that is not a ConstraintLayout fails
      // with ClassCastException even when every child exists.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The lookup order is download, mask, more, tips, page number, then pager; id is set before
      // each search, so it names the first one missing.
      id = R.id.download_btn;
      McButton downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.mask;
      WaterContainer mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageOptionButton moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.non_track_tips;
      TextView nonTrackTips = rootView.findViewById(id);
      if (nonTrackTips == null) {
        break missingId;
      }

      id = R.id.pager_number;
      TextView pagerNumber = rootView.findViewById(id);
      if (pagerNumber == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.viewpager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed.
      return new PSessionActivityImageViewerBinding((ConstraintLayout) rootView, rootLayout,
          downloadButton, mask, moreButton, nonTrackTips, pagerNumber, viewPager);
    }
    // Example: if only the pager is absent, the block breaks with id still holding the viewpager
    // id, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
