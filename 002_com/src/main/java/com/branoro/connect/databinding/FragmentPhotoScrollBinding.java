/*
 * Binds the photo scroll layout, a LinearLayout root with a RecyclerView, a preview bar,
 * checkboxes, text views and a send button, to typed final fields. The inflate overloads create
 * the layout without attaching it and attach it only on request; both then call bind. bind looks
 * up all ten children in a fixed order. It returns a binding only when every one is found, and
 * otherwise throws, naming the first ID that is missing. The checkbox ID comes from a different R
 * class than the rest, so the layout has to use that exact ID value.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.connect.R;

public final class FragmentPhotoScrollBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView noPictures;

  @NonNull
  public final TextView openGallery;

  @NonNull
  public final TextView pSessionImageEdit;

  @NonNull
  public final RecyclerView photoRecyclerView;

  @NonNull
  public final ConstraintLayout previewBar;

  @NonNull
  public final McCheckBox previewCheckbox;

  @NonNull
  public final TextView previewNumberTv;

  @NonNull
  public final McButton sendPhoto;

  public FragmentPhotoScrollBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull CheckBox checkbox, @NonNull TextView noPictures, @NonNull TextView openGallery,
      @NonNull TextView pSessionImageEdit, @NonNull RecyclerView photoRecyclerView,
      @NonNull ConstraintLayout previewBar, @NonNull McCheckBox previewCheckbox,
      @NonNull TextView previewNumberTv, @NonNull McButton sendPhoto) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.checkbox = checkbox;
    this.noPictures = noPictures;
    this.openGallery = openGallery;
    this.pSessionImageEdit = pSessionImageEdit;
    this.photoRecyclerView = photoRecyclerView;
    this.previewBar = previewBar;
    this.previewCheckbox = previewCheckbox;
    this.previewNumberTv = previewNumberTv;
    this.sendPhoto = sendPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left without parent-derived layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that bind receives the LinearLayout root itself and not parent.
    View root = inflater.inflate(R.layout.fragment_photo_scroll, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoScrollBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Lookups run in field order, so the NullPointerException names only the earliest missing
    // view, even if several are missing.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = (TextView) rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      // This ID is read from com.branoro.oss.R, while the others use this module's R. The view in
      // the layout must carry that same ID value, or the lookup returns null and bind fails.
      id = com.branoro.oss.R.id.checkbox;
      CheckBox checkbox = (CheckBox) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.no_pictures;
      TextView noPictures = (TextView) rootView.findViewById(id);
      if (noPictures == null) {
        break missingId;
      }

      id = R.id.open_gallery;
      TextView openGallery = (TextView) rootView.findViewById(id);
      if (openGallery == null) {
        break missingId;
      }

      id = R.id.p_session_image_edit;
      TextView pSessionImageEdit = (TextView) rootView.findViewById(id);
      if (pSessionImageEdit == null) {
        break missingId;
      }

      id = R.id.photo_recycler_view;
      RecyclerView photoRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.preview_bar;
      ConstraintLayout previewBar = (ConstraintLayout) rootView.findViewById(id);
      if (previewBar == null) {
        break missingId;
      }

      id = R.id.preview_checkbox;
      // The view found under preview_checkbox must be an McCheckBox or a subclass of it, otherwise
      // this cast throws ClassCastException.
      McCheckBox previewCheckbox = (McCheckBox) rootView.findViewById(id);
      if (previewCheckbox == null) {
        break missingId;
      }

      id = R.id.preview_number_tv;
      TextView previewNumberTv = (TextView) rootView.findViewById(id);
      if (previewNumberTv == null) {
        break missingId;
      }

      id = R.id.send_photo;
      // The same rule applies to send_photo: it must be an McButton, or the cast fails before the
      // binding is built.
      McButton sendPhoto = (McButton) rootView.findViewById(id);
      if (sendPhoto == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type makes this cast throw only after all
      // ten lookups have passed.
      return new FragmentPhotoScrollBinding((LinearLayout) rootView, cancelBtn, checkbox, noPictures,
          openGallery, pSessionImageEdit, photoRecyclerView, previewBar, previewCheckbox,
          previewNumberTv, sendPhoto);
    }
    // getResourceName resolves the ID through rootView's resources and throws
    // Resources.NotFoundException if that value has no entry there, which replaces the
    // missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
