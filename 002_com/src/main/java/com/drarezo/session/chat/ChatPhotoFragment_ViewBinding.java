/*
 * Wires the photo picker fragment's view fields to views inside an already inflated layout, and
 * later detaches them. The constructor looks up each id under the source view and writes the cast
 * view straight into the fragment's fields. unbind reverses this by nulling the same fields. One
 * instance serves one bind and unbind cycle.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;

public class ChatPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; unbind treats null here as proof that the bindings
   * were already cleared.
   */
  public ChatPhotoFragment target;

  @UiThread
  public ChatPhotoFragment_ViewBinding(ChatPhotoFragment target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if an id is missing under source or its view has
    // another type, so the layout must hold every view bound here.
    target.photoListView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoListView'", RecyclerView.class);
    target.noPictures = Utils.findRequiredViewAsType(source, R.id.no_pictures, "field 'noPictures'", TextView.class);
    // The checkbox and cancel button ids come from other modules' R classes, so the layout must
    // contain views carrying those library ids.
    target.checkbox = Utils.findRequiredViewAsType(source, com.branoro.oss.R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.sendPhotoBtn = Utils.findRequiredViewAsType(source, R.id.send_photo, "field 'sendPhotoBtn'", McButton.class);
    target.openGalleryBtn = Utils.findRequiredViewAsType(source, R.id.open_gallery, "field 'openGalleryBtn'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.previewNumberTv = Utils.findRequiredViewAsType(source, R.id.preview_number_tv, "field 'previewNumberTv'", TextView.class);
    target.previewCheckbox = Utils.findRequiredViewAsType(source, R.id.preview_checkbox, "field 'previewCheckbox'", McCheckBox.class);
    target.previewBar = Utils.findRequiredViewAsType(source, R.id.preview_bar, "field 'previewBar'", ConstraintLayout.class);
    target.imageEdit = Utils.findRequiredViewAsType(source, R.id.p_session_image_edit, "field 'imageEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPhotoFragment target = this.target;
    // A second unbind throws here instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoListView = null;
    target.noPictures = null;
    target.checkbox = null;
    target.sendPhotoBtn = null;
    target.openGalleryBtn = null;
    target.cancelBtn = null;
    target.previewNumberTv = null;
    target.previewCheckbox = null;
    target.previewBar = null;
    target.imageEdit = null;
  }
}
