/*
 * Binds the p_session_session_item_surface_view layout: a FrameLayout root with eleven required
 * descendants, among them a McCheckBox, text views, image views and layouts. inflate inflates the
 * layout and hands the root to bind. bind searches the tree for each id in a fixed order and stops
 * at the first null, throwing a NullPointerException that carries that id's resource name.
 * Otherwise it builds the binding. The root is kept twice, as rootView and as containerLayout, and
 * every field is final, so a binding keeps the same views for its lifetime.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.sticker.emojicon.EmojiconTextView;
import com.drarezo.widget.McCheckBox;
import com.branoro.oss.R;

public final class PSessionSessionItemSurfaceViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final LinearLayout checkboxWrapper;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView messageItemDate;

  @NonNull
  public final ImageView messageItemIcon;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the view with this id must be that class
   * or a subclass. A plain ImageView fails the cast in bind.
   */
  @NonNull
  public final AppCompatImageView messageItemMute;

  /**
   * Needs an EmojiconTextView in the layout for the same reason. A plain TextView under this id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final EmojiconTextView messageItemSubtitle;

  @NonNull
  public final TextView messageItemTitle;

  @NonNull
  public final LinearLayout sessionContentLayout;

  /**
   * Typed as plain View, so any view type under this id is accepted.
   */
  @NonNull
  public final View sessionHasNewMsg;

  @NonNull
  public final LinearLayout sessionRightLayout;

  /**
   * Assigned the root in bind, so it is the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout containerLayout;

  public PSessionSessionItemSurfaceViewBinding(@NonNull FrameLayout rootView,
      @NonNull McCheckBox checkbox, @NonNull LinearLayout checkboxWrapper,
      @NonNull RelativeLayout itemLayout, @NonNull TextView messageItemDate,
      @NonNull ImageView messageItemIcon, @NonNull AppCompatImageView messageItemMute,
      @NonNull EmojiconTextView messageItemSubtitle, @NonNull TextView messageItemTitle,
      @NonNull LinearLayout sessionContentLayout, @NonNull View sessionHasNewMsg,
      @NonNull LinearLayout sessionRightLayout, @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxWrapper = checkboxWrapper;
    this.itemLayout = itemLayout;
    this.messageItemDate = messageItemDate;
    this.messageItemIcon = messageItemIcon;
    this.messageItemMute = messageItemMute;
    this.messageItemSubtitle = messageItemSubtitle;
    this.messageItemTitle = messageItemTitle;
    this.sessionContentLayout = sessionContentLayout;
    this.sessionHasNewMsg = sessionHasNewMsg;
    this.sessionRightLayout = sessionRightLayout;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionSessionItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without LayoutParams from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSessionItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets LayoutParams that match it. attachToRoot stays false,
    // and attaching is done below.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_session_item_surface_view,
        parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the root already attached.
    return bind(root);
  }

  @NonNull
  public static PSessionSessionItemSurfaceViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing. Only the
      // first is named, so if checkbox and message_item_date are both absent, the error names
      // checkbox.
      id = R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.checkbox_wrapper;
      LinearLayout checkboxWrapper = rootView.findViewById(id);
      if (checkboxWrapper == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, not just direct children, so
      // nested views are found as well.
      id = com.gedc.waychat.R.id.item_layout;
      RelativeLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_date;
      TextView messageItemDate = rootView.findViewById(id);
      if (messageItemDate == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_icon;
      ImageView messageItemIcon = rootView.findViewById(id);
      if (messageItemIcon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_mute;
      AppCompatImageView messageItemMute = rootView.findViewById(id);
      if (messageItemMute == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_subtitle;
      EmojiconTextView messageItemSubtitle = rootView.findViewById(id);
      if (messageItemSubtitle == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_title;
      TextView messageItemTitle = rootView.findViewById(id);
      if (messageItemTitle == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_content_layout;
      LinearLayout sessionContentLayout = rootView.findViewById(id);
      if (sessionContentLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_has_new_msg;
      View sessionHasNewMsg = rootView.findViewById(id);
      if (sessionHasNewMsg == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_right_layout;
      LinearLayout sessionRightLayout = rootView.findViewById(id);
      if (sessionRightLayout == null) {
        break missingId;
      }

      // Taken from the root rather than by id, so this step cannot trigger the missing-view path.
      FrameLayout containerLayout = (FrameLayout) rootView;

      return new PSessionSessionItemSurfaceViewBinding((FrameLayout) rootView, checkbox,
          checkboxWrapper, itemLayout, messageItemDate, messageItemIcon, messageItemMute,
          messageItemSubtitle, messageItemTitle, sessionContentLayout, sessionHasNewMsg,
          sessionRightLayout, containerLayout);
    }
    // id holds the first id that was not found. getResourceName turns it into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
