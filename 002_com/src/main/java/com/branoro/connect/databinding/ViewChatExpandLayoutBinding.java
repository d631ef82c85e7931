/*
 * Binds the view_chat_expand_layout layout to final fields: a horizontal scroll view, two
 * FrameLayouts, a nested RelativeLayout, a LinearLayout and eleven TextViews. Either inflate
 * overload creates the hierarchy and passes its root to bind. bind looks up sixteen child views by
 * id in a fixed order and throws a NullPointerException naming the first one that is absent. The
 * root RelativeLayout fills both rootView and rootContainer. Callers can then reach each view
 * through a field instead of calling findViewById again.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewChatExpandLayoutBinding implements ViewBinding {
  /**
   * Root of the hierarchy and the value getRoot returns; bind gives it the same object as
   * rootContainer.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout chatExtendFrame;

  /**
   * bind fills this by casting the root, not by an id lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView expandCancel;

  /**
   * A RelativeLayout found by the expand_frame id; it is a child of the root, unlike
   * rootContainer.
   */
  @NonNull
  public final RelativeLayout expandFrame;

  @NonNull
  public final HorizontalScrollView expandScroll;

  @NonNull
  public final FrameLayout scrollImageFrame;

  @NonNull
  public final TextView selectDisk;

  @NonNull
  public final TextView selectFile;

  @NonNull
  public final TextView selectMap;

  @NonNull
  public final TextView selectPhone;

  @NonNull
  public final TextView selectPhoto;

  @NonNull
  public final TextView selectPhotograph;

  @NonNull
  public final TextView selectRedPackets;

  @NonNull
  public final TextView selectVideo;

  @NonNull
  public final TextView sendOriginalPhoto;

  @NonNull
  public final TextView sendPhoto;

  /**
   * The only LinearLayout in the binding; bind checks it last, so it is reported missing only
   * after all fifteen earlier lookups succeed.
   */
  @NonNull
  public final LinearLayout sendPhotoLayout;

  /**
   * The parameter order must match bind's call below. Most parameters are TextView, so swapping
   * two of them still compiles but binds the wrong views to fields.
   */
  public ViewChatExpandLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout chatExtendFrame, @NonNull RelativeLayout rootContainer,
      @NonNull TextView expandCancel, @NonNull RelativeLayout expandFrame,
      @NonNull HorizontalScrollView expandScroll, @NonNull FrameLayout scrollImageFrame,
      @NonNull TextView selectDisk, @NonNull TextView selectFile, @NonNull TextView selectMap,
      @NonNull TextView selectPhone, @NonNull TextView selectPhoto,
      @NonNull TextView selectPhotograph, @NonNull TextView selectRedPackets,
      @NonNull TextView selectVideo, @NonNull TextView sendOriginalPhoto,
      @NonNull TextView sendPhoto, @NonNull LinearLayout sendPhotoLayout) {
    this.rootView = rootView;
    this.chatExtendFrame = chatExtendFrame;
    this.rootContainer = rootContainer;
    this.expandCancel = expandCancel;
    this.expandFrame = expandFrame;
    this.expandScroll = expandScroll;
    this.scrollImageFrame = scrollImageFrame;
    this.selectDisk = selectDisk;
    this.selectFile = selectFile;
    this.selectMap = selectMap;
    this.selectPhone = selectPhone;
    this.selectPhoto = selectPhoto;
    this.selectPhotograph = selectPhotograph;
    this.selectRedPackets = selectRedPackets;
    this.selectVideo = selectVideo;
    this.sendOriginalPhoto = sendOriginalPhoto;
    this.sendPhoto = sendPhoto;
    this.sendPhotoLayout = sendPhotoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatExpandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container LayoutParams and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatExpandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply only the root's LayoutParams; the addView below attaches
    // it, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_chat_expand_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatExpandLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.chat_extend_frame;
      // findViewById searches the whole subtree under rootView; with duplicate ids, the first
      // match in the hierarchy is kept.
      FrameLayout chatExtendFrame = rootView.findViewById(id);
      if (chatExtendFrame == null) {
        break missingId;
      }

      // The cast runs after the first lookup but before the other fifteen. A root of another type
      // therefore fails with ClassCastException even if an id later in the list is missing.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.expand_cancel;
      TextView expandCancel = rootView.findViewById(id);
      if (expandCancel == null) {
        break missingId;
      }

      id = R.id.expand_frame;
      RelativeLayout expandFrame = rootView.findViewById(id);
      if (expandFrame == null) {
        break missingId;
      }

      id = R.id.expand_scroll;
      HorizontalScrollView expandScroll = rootView.findViewById(id);
      if (expandScroll == null) {
        break missingId;
      }

      id = R.id.scroll_image_frame;
      FrameLayout scrollImageFrame = rootView.findViewById(id);
      if (scrollImageFrame == null) {
        break missingId;
      }

      // The lookups below run in field order; that order decides which id is reported when several
      // are missing.
      id = R.id.select_disk;
      TextView selectDisk = rootView.findViewById(id);
      if (selectDisk == null) {
        break missingId;
      }

      id = R.id.select_file;
      TextView selectFile = rootView.findViewById(id);
      if (selectFile == null) {
        break missingId;
      }

      id = R.id.select_map;
      TextView selectMap = rootView.findViewById(id);
      if (selectMap == null) {
        break missingId;
      }

      id = R.id.select_phone;
      TextView selectPhone = rootView.findViewById(id);
      if (selectPhone == null) {
        break missingId;
      }

      id = R.id.select_photo;
      TextView selectPhoto = rootView.findViewById(id);
      if (selectPhoto == null) {
        break missingId;
      }

      id = R.id.select_photograph;
      TextView selectPhotograph = rootView.findViewById(id);
      if (selectPhotograph == null) {
        break missingId;
      }

      id = R.id.select_red_packets;
      TextView selectRedPackets = rootView.findViewById(id);
      if (selectRedPackets == null) {
        break missingId;
      }

      id = R.id.select_video;
      TextView selectVideo = rootView.findViewById(id);
      if (selectVideo == null) {
        break missingId;
      }

      id = R.id.send_original_photo;
      TextView sendOriginalPhoto = rootView.findViewById(id);
      if (sendOriginalPhoto == null) {
        break missingId;
      }

      id = R.id.send_photo;
      TextView sendPhoto = rootView.findViewById(id);
      if (sendPhoto == null) {
        break missingId;
      }

      id = R.id.send_photo_layout;
      LinearLayout sendPhotoLayout = rootView.findViewById(id);
      if (sendPhotoLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; rootView and rootContainer receive the
      // same object.
      return new ViewChatExpandLayoutBinding((RelativeLayout) rootView, chatExtendFrame,
          rootContainer, expandCancel, expandFrame, expandScroll, scrollImageFrame, selectDisk,
          selectFile, selectMap, selectPhone, selectPhoto, selectPhotograph, selectRedPackets,
          selectVideo, sendOriginalPhoto, sendPhoto, sendPhotoLayout);
    }
    // Example: if only select_map is absent, the checks up to select_file pass, id is left at
    // R.id.select_map, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
