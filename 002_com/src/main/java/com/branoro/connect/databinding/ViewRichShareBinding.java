/*
 * Binds the view_rich_share layout: a RelativeLayout root with an ImageView and two TextViews
 * found by id. Both inflate methods hand the inflated root to bind. bind resolves share_image,
 * share_subtitle and share_title in that order and throws a NullPointerException naming the first
 * missing id. rootLayout is not looked up; it is the root itself.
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
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewRichShareBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView shareImage;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView shareSubtitle;

  @NonNull
  public final TextView shareTitle;

  public ViewRichShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView shareImage,
      @NonNull RelativeLayout rootLayout, @NonNull TextView shareSubtitle,
      @NonNull TextView shareTitle) {
    this.rootView = rootView;
    this.shareImage = shareImage;
    this.rootLayout = rootLayout;
    this.shareSubtitle = shareSubtitle;
    this.shareTitle = shareTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRichShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated unattached and without layout parameters built
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRichShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rich_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRichShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.share_image;
      ImageView shareImage = rootView.findViewById(id);
      if (shareImage == null) {
        break missingId;
      }

      // The cast comes before the remaining lookups, so a root of another type throws
      // ClassCastException even if its children exist.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.share_subtitle;
      TextView shareSubtitle = rootView.findViewById(id);
      if (shareSubtitle == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = rootView.findViewById(id);
      if (shareTitle == null) {
        break missingId;
      }

      return new ViewRichShareBinding((RelativeLayout) rootView, shareImage, rootLayout,
          shareSubtitle, shareTitle);
    }
    // getResourceName can itself throw Resources.NotFoundException if id is not a resource known
    // to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
