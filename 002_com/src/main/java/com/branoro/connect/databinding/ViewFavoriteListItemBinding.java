/*
 * Holds typed references to the parts of one view_favorite_list_item layout: a
 * SquareConstraintLayout root with several images, two labels and a RoundRectProgressView. The
 * inflate overloads pass the inflated root to bind. bind casts the root, then looks up seven
 * children by id in field order. The first missing child ends the search with a
 * NullPointerException giving that id's resource name. rootView and rootLayout are the same
 * object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.RoundRectProgressView;
import com.branoro.widget.SquareConstraintLayout;

public final class ViewFavoriteListItemBinding implements ViewBinding {
  @NonNull
  public final SquareConstraintLayout rootView;

  /**
   * bind fills this from the root cast, not from a lookup, so it is the same view as rootView.
   */
  @NonNull
  public final SquareConstraintLayout rootLayout;

  @NonNull
  public final ImageView delIv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView needDownload;

  @NonNull
  public final TextView numTv;

  /**
   * The view at the progress_bar id must be a RoundRectProgressView or a subclass; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundRectProgressView progressBar;

  @NonNull
  public final ImageView updateIv;

  /**
   * Stores each view without checking it; bind passes the same root for both rootView and
   * rootLayout.
   */
  public ViewFavoriteListItemBinding(@NonNull SquareConstraintLayout rootView,
      @NonNull SquareConstraintLayout rootLayout, @NonNull ImageView delIv,
      @NonNull ImageView iconIv, @NonNull TextView nameTv, @NonNull ImageView needDownload,
      @NonNull TextView numTv, @NonNull RoundRectProgressView progressBar,
      @NonNull ImageView updateIv) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.delIv = delIv;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
    this.needDownload = needDownload;
    this.numTv = numTv;
    this.progressBar = progressBar;
    this.updateIv = updateIv;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoriteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoriteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.view_favorite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoriteListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // before any child is searched.
      SquareConstraintLayout rootLayout = (SquareConstraintLayout) rootView;

      id = R.id.del_iv;
      ImageView delIv = rootView.findViewById(id);
      if (delIv == null) {
        break missingId;
      }

      // Ids here come from three R classes: this package's, com.branoro.wrap.R and
      // com.gedc.waychat.R. Each must match the id the layout actually uses, or the lookup returns
      // null and bind throws.
      id = com.branoro.wrap.R.id.icon_iv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.need_download;
      ImageView needDownload = rootView.findViewById(id);
      if (needDownload == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.progress_bar;
      RoundRectProgressView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.update_iv;
      ImageView updateIv = rootView.findViewById(id);
      if (updateIv == null) {
        break missingId;
      }

      // The seven found children are passed in field order, and the cast root is passed twice.
      return new ViewFavoriteListItemBinding((SquareConstraintLayout) rootView, rootLayout, delIv,
          iconIv, nameTv, needDownload, numTv, progressBar, updateIv);
    }
    // getResourceName works on the integer value alone, so the message names the failing id
    // whichever R class supplied it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
