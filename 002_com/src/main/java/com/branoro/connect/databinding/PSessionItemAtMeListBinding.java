/*
 * Binds one row built from the item layout, whose root is a SwipeLayout holding a surface
 * RelativeLayout, a group LinearLayout, two image views and five text views. inflate creates the
 * row detached or attached, then bind resolves each child by id and hands all the views to the
 * constructor. The root also fills the swipeLayout field, so rootView and swipeLayout point at the
 * same object, and code may use either one to drive swiping.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.branoro.connect.R;

public final class PSessionItemAtMeListBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final AppCompatImageView groupTypeIcon;

  @NonNull
  public final AppCompatImageView headIcon;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final RelativeLayout surfaceLayout;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView groupNameText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Takes the root and the swipe layout as separate arguments, although bind passes one object for
   * both. A direct caller could pass different ones.
   */
  public PSessionItemAtMeListBinding(@NonNull SwipeLayout rootView,
      @NonNull AppCompatImageView groupTypeIcon, @NonNull AppCompatImageView headIcon,
      @NonNull LinearLayout groupLayout, @NonNull RelativeLayout surfaceLayout,
      @NonNull SwipeLayout swipeLayout, @NonNull TextView actionText,
      @NonNull AppCompatTextView contentText, @NonNull AppCompatTextView groupNameText,
      @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.groupTypeIcon = groupTypeIcon;
    this.headIcon = headIcon;
    this.groupLayout = groupLayout;
    this.surfaceLayout = surfaceLayout;
    this.swipeLayout = swipeLayout;
    this.actionText = actionText;
    this.contentText = contentText;
    this.groupNameText = groupNameText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionItemAtMeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionItemAtMeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater uses the parent only for layout params. attachToParent true
    // needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.p_session_item_at_me_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionItemAtMeListBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in a fixed order: icons, then layouts, then texts. The first null lookup breaks
    // out with id still set to it, so only that id is reported even when several views are absent.
    missingId: {
      id = R.id.iv_group_type;
      AppCompatImageView groupTypeIcon = (AppCompatImageView) rootView.findViewById(id);
      if (groupTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView headIcon = (AppCompatImageView) rootView.findViewById(id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.layout_group;
      LinearLayout groupLayout = (LinearLayout) rootView.findViewById(id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.layout_surface;
      RelativeLayout surfaceLayout = (RelativeLayout) rootView.findViewById(id);
      if (surfaceLayout == null) {
        break missingId;
      }

      // Not looked up by id, because the root itself is the swipe layout. This cast cannot yield
      // null and needs no check, though a root of another type throws ClassCastException here.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.tv_action;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView contentText = (AppCompatTextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      AppCompatTextView groupNameText = (AppCompatTextView) rootView.findViewById(id);
      if (groupNameText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView timeText = (AppCompatTextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new PSessionItemAtMeListBinding((SwipeLayout) rootView, groupTypeIcon, headIcon,
          groupLayout, surfaceLayout, swipeLayout, actionText, contentText, groupNameText, timeText,
          titleText);
    }
    // Converts the failing int id into its resource name and throws with it. For example, a
    // missing tv_time gives a message naming that id. getResourceName itself throws if the id has
    // no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
