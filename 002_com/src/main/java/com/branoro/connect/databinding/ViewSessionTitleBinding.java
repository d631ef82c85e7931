/*
 * Binds the view_session_title header, a RelativeLayout root with three image buttons, a head
 * image, two text views and three nested RelativeLayouts. bind looks up each child in field order,
 * btn_add first and tv_msg_only last, and the first missing one aborts the whole binding with its
 * resource name in the exception. The root is held twice, as rootView and rootLayout, so a
 * successful binding has all eleven fields non-null.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class ViewSessionTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnAdd;

  @NonNull
  public final AppCompatImageButton btnSearch;

  @NonNull
  public final AppCompatImageButton btnTriangle;

  /**
   * Same object as rootView, set from a cast rather than a lookup, so it can never be the view
   * reported as missing.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView imStateTv;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final RelativeLayout rlQuick;

  @NonNull
  public final RelativeLayout sessionTitleLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvMsgOnly;

  public ViewSessionTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnAdd, @NonNull AppCompatImageButton btnSearch,
      @NonNull AppCompatImageButton btnTriangle, @NonNull RelativeLayout rootLayout,
      @NonNull TextView imStateTv, @NonNull AppCompatImageView ivHead,
      @NonNull RelativeLayout rlQuick, @NonNull RelativeLayout sessionTitleLayout,
      @NonNull RelativeLayout titleLayout, @NonNull TextView tvMsgOnly) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSearch = btnSearch;
    this.btnTriangle = btnTriangle;
    this.rootLayout = rootLayout;
    this.imStateTv = imStateTv;
    this.ivHead = ivHead;
    this.rlQuick = rlQuick;
    this.sessionTitleLayout = sessionTitleLayout;
    this.titleLayout = titleLayout;
    this.tvMsgOnly = tvMsgOnly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSessionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and carries no layout params generated
    // by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSessionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is read from com.branoro.connect.R, while the imported R is com.gedc.waychat.R.
    // Only btn_add below uses the imported one.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_session_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionTitleBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it holds the id that failed; for
    // example, a missing rl_quick leaves id at R.id.rl_quick even though five earlier lookups
    // succeeded.
    int id;
    missingId: {
      id = R.id.btn_add;
      AppCompatImageButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.btn_search;
      AppCompatImageButton btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.btn_triangle;
      AppCompatImageButton btnTriangle = rootView.findViewById(id);
      if (btnTriangle == null) {
        break missingId;
      }

      // The cast sits between lookups in field order; a root that is not a RelativeLayout throws
      // ClassCastException here, after the three buttons were already found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = com.branoro.connect.R.id.im_state_tv;
      TextView imStateTv = rootView.findViewById(id);
      if (imStateTv == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.iv_head;
      AppCompatImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.rl_quick;
      // rlQuick, sessionTitleLayout and titleLayout are typed RelativeLayout, so the generic
      // result of findViewById is cast on assignment; a view with one of these ids but another
      // class throws ClassCastException rather than the missing-id error.
      RelativeLayout rlQuick = rootView.findViewById(id);
      if (rlQuick == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_title_layout;
      RelativeLayout sessionTitleLayout = rootView.findViewById(id);
      if (sessionTitleLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_msg_only;
      TextView tvMsgOnly = rootView.findViewById(id);
      if (tvMsgOnly == null) {
        break missingId;
      }

      return new ViewSessionTitleBinding((RelativeLayout) rootView, btnAdd, btnSearch, btnTriangle,
          rootLayout, imStateTv, ivHead, rlQuick, sessionTitleLayout, titleLayout, tvMsgOnly);
    }
    // Only reached through a break; getResourceName resolves the integer id against the view's
    // resources, so the message shows its package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
