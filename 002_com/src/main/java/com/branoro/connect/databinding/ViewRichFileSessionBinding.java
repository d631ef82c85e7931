/*
 * Binds the view_rich_file_session layout: a RelativeLayout root with an ImageView and three
 * TextViews found by id inside it. The inflate methods inflate the layout and hand the root to
 * bind. bind looks up the children in order and stops at the first one that is missing, throwing
 * an exception that names its id; otherwise it builds the binding.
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

public final class ViewRichFileSessionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView fileImage;

  /**
   * Not looked up by id: bind sets it to the root itself, so it and rootView hold the same object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileState;

  public ViewRichFileSessionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fileImage,
      @NonNull RelativeLayout rootLayout, @NonNull TextView fileName, @NonNull TextView fileSize,
      @NonNull TextView fileState) {
    this.rootView = rootView;
    this.fileImage = fileImage;
    this.rootLayout = rootLayout;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileState = fileState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRichFileSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRichFileSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to the parent is done by hand after inflating, so bind receives the layout root
    // and not the parent. A true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.view_rich_file_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRichFileSessionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.file_image;
      ImageView fileImage = rootView.findViewById(id);
      if (fileImage == null) {
        break missingId;
      }

      // This cast runs before the file_name lookup, so a root of another type throws
      // ClassCastException even when its children exist.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The file_name and file_size ids are read from com.gedc.waychat.R, named in full. The
      // lookup finds these views only if those id values match the ones in the layout.
      id = com.gedc.waychat.R.id.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.file_size;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.file_state;
      TextView fileState = rootView.findViewById(id);
      if (fileState == null) {
        break missingId;
      }

      return new ViewRichFileSessionBinding((RelativeLayout) rootView, fileImage, rootLayout,
          fileName, fileSize, fileState);
    }
    // Reached only after a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
