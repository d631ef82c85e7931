/*
 * Binds the view_group_notice_item layout, a RelativeLayout root with a head image, an arrow,
 * name, position, time and action texts, accept and reject buttons, a ConstraintLayout item area
 * and a constraint Group. The inflate overloads create the root and pass it to bind. bind looks up
 * eleven child ids in order and fails on the first missing one with a NullPointerException that
 * names it. No field other than rootView holds the root object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.branoro.wrap.R;

/**
 * Holds the views of view_group_notice_item. The imported R is com.branoro.wrap.R, so the layout and
 * most ids are named through com.branoro.connect.R explicitly.
 */
public final class ViewGroupNoticeItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView noticeHead;

  /**
   * Found by tv_action; noticeAction below is a separate view found by tv_notice_action.
   */
  @NonNull
  public final TextView actionText;

  @NonNull
  public final McButton acceptButton;

  @NonNull
  public final TextView noticeAction;

  @NonNull
  public final TextView noticeName;

  @NonNull
  public final TextView noticePosition;

  @NonNull
  public final McButton rejectButton;

  @NonNull
  public final TextView noticeTime;

  @NonNull
  public final ConstraintLayout userItemLayout;

  /**
   * A ConstraintLayout Group draws nothing; it applies its visibility and elevation to the views
   * it references, so toggling it shows or hides them together.
   */
  @NonNull
  public final Group operationGroup;

  public ViewGroupNoticeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView noticeHead, @NonNull TextView actionText, @NonNull McButton acceptButton,
      @NonNull TextView noticeAction, @NonNull TextView noticeName,
      @NonNull TextView noticePosition, @NonNull McButton rejectButton,
      @NonNull TextView noticeTime, @NonNull ConstraintLayout userItemLayout,
      @NonNull Group operationGroup) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.noticeHead = noticeHead;
    this.actionText = actionText;
    this.acceptButton = acceptButton;
    this.noticeAction = noticeAction;
    this.noticeName = noticeName;
    this.noticePosition = noticePosition;
    this.rejectButton = rejectButton;
    this.noticeTime = noticeTime;
    this.userItemLayout = userItemLayout;
    this.operationGroup = operationGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root, which bind casts to
    // RelativeLayout; attaching happens afterwards through addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_group_notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupNoticeItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Each break jumps past the return to the throw, with id still holding the lookup that
    // returned null.
    missingId: {
      // Only the arrow id comes from the imported R; every lookup below uses com.branoro.connect.R.
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(R.id.arrow);
      if (arrow == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.img_notice_head;
      ImageView noticeHead = rootView.findViewById(com.branoro.connect.R.id.img_notice_head);
      if (noticeHead == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_action;
      TextView actionText = rootView.findViewById(com.branoro.connect.R.id.tv_action);
      if (actionText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_notice_accept;
      McButton acceptButton = rootView.findViewById(com.branoro.connect.R.id.tv_notice_accept);
      if (acceptButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_notice_action;
      TextView noticeAction = rootView.findViewById(com.branoro.connect.R.id.tv_notice_action);
      if (noticeAction == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_notice_name;
      TextView noticeName = rootView.findViewById(com.branoro.connect.R.id.tv_notice_name);
      if (noticeName == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_notice_position;
      TextView noticePosition = rootView.findViewById(com.branoro.connect.R.id.tv_notice_position);
      if (noticePosition == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_notice_reject;
      McButton rejectButton = rootView.findViewById(com.branoro.connect.R.id.tv_notice_reject);
      if (rejectButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_notice_time;
      TextView noticeTime = rootView.findViewById(com.branoro.connect.R.id.tv_notice_time);
      if (noticeTime == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.user_item_layout;
      // This ConstraintLayout is a child found by id, distinct from the RelativeLayout root.
      ConstraintLayout userItemLayout = rootView.findViewById(com.branoro.connect.R.id.user_item_layout);
      if (userItemLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.view_operation;
      // Group is a View subclass, so findViewById returns it like any other child.
      Group operationGroup = rootView.findViewById(com.branoro.connect.R.id.view_operation);
      if (operationGroup == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a missing child is reported
      // before a wrong root type could throw ClassCastException.
      return new ViewGroupNoticeItemBinding((RelativeLayout) rootView, arrow, noticeHead, actionText,
          acceptButton, noticeAction, noticeName, noticePosition, rejectButton, noticeTime,
          userItemLayout, operationGroup);
    }
    // Because id is assigned before each lookup, the name resolved here is the view that was null;
    // for example, a missing tv_notice_reject yields a message ending in id/tv_notice_reject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
