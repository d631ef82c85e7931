/*
 * Binds the URL image viewer's layout. inflate passes the inflated top view to bind, which takes
 * that view itself as container and then finds a download button, a WaterContainer mask, an
 * options button, a page counter TextView and a pager by id. If any of them is missing, bind
 * throws a NullPointerException naming the first one not found, so a returned binding always has
 * every field set. getRoot and container both point at the same ConstraintLayout.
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

import com.gedc.waychat.R;
import com.drarezo.session.widget.ImageOptionButton;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McViewPager;
import com.branoro.widget.watermark.WaterContainer;

public final class PSessionActivityUrlImageViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind fills both from the top view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final McButton downloadBtn;

  @NonNull
  public final WaterContainer mask;

  @NonNull
  public final ImageOptionButton moreBtn;

  @NonNull
  public final TextView pagerNumber;

  @NonNull
  public final McViewPager viewPager;

  public PSessionActivityUrlImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull McButton downloadBtn,
      @NonNull WaterContainer mask, @NonNull ImageOptionButton moreBtn,
      @NonNull TextView pagerNumber, @NonNull McViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.downloadBtn = downloadBtn;
    this.mask = mask;
    this.moreBtn = moreBtn;
    this.pagerNumber = pagerNumber;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityUrlImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout params, then adds the root itself when attachToParent
   * is true; parent must be non-null in that case.
   */
  @NonNull
  public static PSessionActivityUrlImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_url_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityUrlImageViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The top view serves as container without a lookup, so the layout's own root plays this
      // role; a root that is not a ConstraintLayout throws ClassCastException here, before any
      // child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Ids come from both com.gedc.waychat.R and com.branoro.wrap.R. Each view must carry the id of
      // the class named on its line, and only the first missing one is reported.
      id = R.id.download_btn;
      McButton downloadBtn = (McButton) rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      // mask and viewpager use ids from a fully qualified R class, while download_btn, more_btn
      // and pager_number use the imported one.
      id = com.branoro.wrap.R.id.mask;
      WaterContainer mask = (WaterContainer) rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageOptionButton moreBtn = (ImageOptionButton) rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.pager_number;
      TextView pagerNumber = (TextView) rootView.findViewById(id);
      if (pagerNumber == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.viewpager;
      McViewPager viewPager = (McViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and container are passed the same view, so the binding exposes one object under
      // both names.
      return new PSessionActivityUrlImageViewerBinding((ConstraintLayout) rootView, container,
          downloadBtn, mask, moreBtn, pagerNumber, viewPager);
    }
    // Reached only when a lookup returns null; for example, a layout lacking more_btn produces a
    // message ending in ":id/more_btn", and pager_number and viewpager are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
