/*
 * Binds an image-message body made of an ImageView and a LoadingImageView. bind finds the image
 * first and the loading view second, throwing for the first one that is absent. inflateAndBind
 * inflates the layout into the parent and binds the parent itself, so getRoot returns that parent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.LoadingImageView;
import com.branoro.connect.R;

public final class PSessionChatImageContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LoadingImageView loadingView;

  public PSessionChatImageContentBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull LoadingImageView loadingView) {
    this.rootView = rootView;
    this.image = image;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatImageContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      // The loading view must be a LoadingImageView, because the result of findViewById is cast on
      // assignment.
      LoadingImageView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new PSessionChatImageContentBinding(rootView, image, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PSessionChatImageContentBinding inflateAndBind(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so both ids are then searched for
    // under parent. Here the layout and the ids come from the same R class.
    inflater.inflate(R.layout.p_session_chat_image_content, parent);
    return bind(parent);
  }
}
