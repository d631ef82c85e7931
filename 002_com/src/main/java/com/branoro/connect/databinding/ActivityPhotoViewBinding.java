/*
 * Binds activity_photo_view, whose FrameLayout root holds a McViewPager, a page number label, a
 * RelativeLayout action area and a check_origin text. bind resolves the ids in order and reuses
 * the root itself as the share container. Any lookup that finds nothing ends in a
 * NullPointerException naming that id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McViewPager;
import com.branoro.connect.R;

public final class ActivityPhotoViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView checkOrigin;

  /**
   * Holds the same object as rootView, because bind assigns the root here rather than looking up a
   * child.
   */
  @NonNull
  public final FrameLayout contentShareContainer;

  @NonNull
  public final TextView pagerNumber;

  @NonNull
  public final RelativeLayout photoViewActionMore;

  @NonNull
  public final McViewPager photoViewPager;

  public ActivityPhotoViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView checkOrigin, @NonNull FrameLayout contentShareContainer,
      @NonNull TextView pagerNumber, @NonNull RelativeLayout photoViewActionMore,
      @NonNull McViewPager photoViewPager) {
    this.rootView = rootView;
    this.checkOrigin = checkOrigin;
    this.contentShareContainer = contentShareContainer;
    this.pagerNumber = pagerNumber;
    this.photoViewActionMore = photoViewActionMore;
    this.photoViewPager = photoViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the manual addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.check_origin;
      TextView checkOrigin = rootView.findViewById(id);
      if (checkOrigin == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot fail on a missing id. If the root is not a
      // FrameLayout, though, the cast throws ClassCastException before pager_number is checked.
      FrameLayout contentShareContainer = (FrameLayout) rootView;

      // The pager number id is taken from com.gedc.waychat.R, so the TextView in this layout must
      // carry that module's id.
      id = com.gedc.waychat.R.id.pager_number;
      TextView pagerNumber = rootView.findViewById(id);
      if (pagerNumber == null) {
        break missingId;
      }

      id = R.id.photo_view_action_more;
      RelativeLayout photoViewActionMore = rootView.findViewById(id);
      if (photoViewActionMore == null) {
        break missingId;
      }

      id = R.id.photo_view_pager;
      // findViewById is generic, so its result is cast to McViewPager on assignment. A view of
      // another type under this id throws ClassCastException.
      McViewPager photoViewPager = rootView.findViewById(id);
      if (photoViewPager == null) {
        break missingId;
      }

      return new ActivityPhotoViewBinding((FrameLayout) rootView, checkOrigin,
          contentShareContainer, pagerNumber, photoViewActionMore, photoViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
