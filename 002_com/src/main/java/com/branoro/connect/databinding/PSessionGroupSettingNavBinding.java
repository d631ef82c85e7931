/*
 * Wraps the nav layout with its root ConstraintLayout and fifteen child views: five ImageViews,
 * five LinearLayouts and five TextViews. The two inflate overloads build the view tree from
 * R.layout.p_session_group_setting_nav and pass it to bind. bind looks up each child by id and
 * hands the references to the constructor, so a binding always holds every view it declares. If
 * any id is absent from the tree, bind throws instead of returning a partial binding. Callers keep
 * the returned object and reach the views through its public final fields, which never change
 * after construction.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionGroupSettingNavBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind fills it with the view it was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivBulletin;

  @NonNull
  public final ImageView ivCoco;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout llBulletin;

  @NonNull
  public final LinearLayout llCoco;

  @NonNull
  public final LinearLayout llFile;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final TextView tvBulletin;

  @NonNull
  public final TextView tvCoco;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvVideo;

  /**
   * Stores the references without checking them; bind is the path that has already confirmed each
   * one is non-null.
   */
  public PSessionGroupSettingNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBulletin, @NonNull ImageView ivCoco, @NonNull ImageView ivFile,
      @NonNull ImageView ivImage, @NonNull ImageView ivVideo, @NonNull LinearLayout llBulletin,
      @NonNull LinearLayout llCoco, @NonNull LinearLayout llFile, @NonNull LinearLayout llImage,
      @NonNull LinearLayout llVideo, @NonNull TextView tvBulletin, @NonNull TextView tvCoco,
      @NonNull TextView tvFile, @NonNull TextView tvImage, @NonNull TextView tvVideo) {
    this.root = rootView;
    this.ivBulletin = ivBulletin;
    this.ivCoco = ivCoco;
    this.ivFile = ivFile;
    this.ivImage = ivImage;
    this.ivVideo = ivVideo;
    this.llBulletin = llBulletin;
    this.llCoco = llCoco;
    this.llFile = llFile;
    this.llImage = llImage;
    this.llVideo = llVideo;
    this.tvBulletin = tvBulletin;
    this.tvCoco = tvCoco;
    this.tvFile = tvFile;
    this.tvImage = tvImage;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Builds a tree with no parent, so the root gets no layout params from a container until someone
   * adds it to one.
   */
  @NonNull
  public static PSessionGroupSettingNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionGroupSettingNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false makes the
    // call return the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.p_session_group_setting_nav, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionGroupSettingNavBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Each failed lookup breaks out of this block and skips the return, so control reaches the
    // throw below with id still set to the lookup that failed.
    missingId: {
      // Lookups run in field order, and the first missing view decides the error: if both iv_coco
      // and tv_file are absent, only iv_coco is reported.
      id = R.id.iv_bulletin;
      ImageView ivBulletin = rootView.findViewById(id);
      if (ivBulletin == null) {
        break missingId;
      }

      id = R.id.iv_coco;
      ImageView ivCoco = rootView.findViewById(id);
      if (ivCoco == null) {
        break missingId;
      }

      id = R.id.iv_file;
      ImageView ivFile = rootView.findViewById(id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ll_bulletin;
      LinearLayout llBulletin = rootView.findViewById(id);
      if (llBulletin == null) {
        break missingId;
      }

      id = R.id.ll_coco;
      LinearLayout llCoco = rootView.findViewById(id);
      if (llCoco == null) {
        break missingId;
      }

      id = R.id.ll_file;
      LinearLayout llFile = rootView.findViewById(id);
      if (llFile == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = rootView.findViewById(id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.tv_bulletin;
      TextView tvBulletin = rootView.findViewById(id);
      if (tvBulletin == null) {
        break missingId;
      }

      id = R.id.tv_coco;
      TextView tvCoco = rootView.findViewById(id);
      if (tvCoco == null) {
        break missingId;
      }

      id = R.id.tv_file;
      TextView tvFile = rootView.findViewById(id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tv_image;
      TextView tvImage = rootView.findViewById(id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout, even when every child was found.
      return new PSessionGroupSettingNavBinding((ConstraintLayout) rootView, ivBulletin, ivCoco,
          ivFile, ivImage, ivVideo, llBulletin, llCoco, llFile, llImage, llVideo, tvBulletin,
          tvCoco, tvFile, tvImage, tvVideo);
    }
    // getResourceName turns the int id into its full "package:type/entry" name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
