/*
 * Binds the gallery preview layout, whose top view is a RelativeLayout, to a holder object with
 * one final field per required child view. Callers either inflate the layout through inflate,
 * which then calls bind, or pass an already inflated root straight to bind. Either way, a holder
 * is returned only once every child has been found, because bind throws before construction if any
 * lookup fails. Callers then reach the bars, buttons, check boxes and pager through the fields
 * instead of repeating findViewById calls.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.McViewPager;
import com.branoro.wrap.R;

/**
 * Holds direct references to views inside one inflated tree; the fields are final, so the
 * references never change after construction.
 */
public final class PSessionActivityGalleryPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final McCheckBox checkBox;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final McButton sendButton;

  @NonNull
  public final McCheckBox sourceCheck;

  @NonNull
  public final TextView sourceCheckTv;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ImageView videoPlayButton;

  @NonNull
  public final McViewPager viewPager;

  /**
   * Only stores its arguments and does no checking of its own, so code calling it directly must
   * supply the same non-null views that bind would have found.
   */
  public PSessionActivityGalleryPreviewBinding(@NonNull RelativeLayout root,
      @NonNull ConstraintLayout bottomBar, @NonNull TextView cancelButton,
      @NonNull McCheckBox checkBox, @NonNull TextView editButton, @NonNull TextView pageCount,
      @NonNull McButton sendButton, @NonNull McCheckBox sourceCheck,
      @NonNull TextView sourceCheckTv, @NonNull ConstraintLayout toolbar,
      @NonNull ImageView videoPlayButton, @NonNull McViewPager viewPager) {
    this.root = root;
    this.bottomBar = bottomBar;
    this.cancelButton = cancelButton;
    this.checkBox = checkBox;
    this.editButton = editButton;
    this.pageCount = pageCount;
    this.sendButton = sendButton;
    this.sourceCheck = sourceCheck;
    this.sourceCheckTv = sourceCheckTv;
    this.toolbar = toolbar;
    this.videoPlayButton = videoPlayButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSessionActivityGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while giving false lets the inflater build layout parameters from it
    // without attaching; attaching happens in the next step only when requested.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_gallery_preview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityGalleryPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its resource id in id before searching, so after a break id names the view
    // that was not found. The fixed order decides which id is reported when several are absent.
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.cancel_btn;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = com.branoro.oss.R.id.checkbox;
      McCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.edit_btn;
      TextView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.page_count;
      TextView pageCount = rootView.findViewById(id);
      if (pageCount == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.send_btn;
      McButton sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.source_check;
      McCheckBox sourceCheck = rootView.findViewById(id);
      if (sourceCheck == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.source_check_tv;
      TextView sourceCheckTv = rootView.findViewById(id);
      if (sourceCheckTv == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.video_play_button;
      ImageView videoPlayButton = rootView.findViewById(id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.viewpager;
      McViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded; the cast requires the layout's top
      // view to be a RelativeLayout, otherwise a ClassCastException is thrown here.
      return new PSessionActivityGalleryPreviewBinding((RelativeLayout) rootView, bottomBar,
          cancelButton, checkBox, editButton, pageCount, sendButton, sourceCheck, sourceCheckTv,
          toolbar, videoPlayButton, viewPager);
    }
    // Example: if bottom_bar and cancel_btn are found but checkbox is not, id still holds the
    // checkbox id, and getResourceName turns it into its full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so a missing view surfaces at bind time rather than as
    // a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
