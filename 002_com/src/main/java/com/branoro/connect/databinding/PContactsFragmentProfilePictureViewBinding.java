/*
 * Binds the p_contacts_fragment_profile_picture_view layout, a ConstraintLayout root that contains
 * one PhotoView. inflate creates the tree and passes it to bind. bind finds the picture by the
 * iv_profile_picture ID and throws NullPointerException naming that ID when it is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.branoro.connect.R;

public final class PContactsFragmentProfilePictureViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as PhotoView and found under the ID iv_profile_picture, so the field name and the ID
   * differ.
   */
  @NonNull
  public final PhotoView profilePicture;

  public PContactsFragmentProfilePictureViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView profilePicture) {
    this.rootView = rootView;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsFragmentProfilePictureViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsFragmentProfilePictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only to build the root's layout params. The view is attached just below, and
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.p_contacts_fragment_profile_picture_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsFragmentProfilePictureViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID name.
    int id;
    missingId: {
      id = R.id.iv_profile_picture;
      PhotoView profilePicture = rootView.findViewById(id);
      if (profilePicture == null) {
        break missingId;
      }

      // Cast to ConstraintLayout; any other root element type throws ClassCastException.
      return new PContactsFragmentProfilePictureViewBinding((ConstraintLayout) rootView,
          profilePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
