/*
 * Holds typed references to the views of one list-row layout, a FrameLayout root with nine
 * children: a checkbox, its wrapper, a constraint container, three image views and three text
 * views. Both inflate overloads inflate the layout and pass its root to bind, and callers holding
 * an already inflated root can call bind directly. bind finds each child by id and builds the
 * instance only if every one is present. Otherwise it throws with the first absent id's name, so
 * any instance it returns has all fields set.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.oss.R;

public final class PSessionV5ItemSurfaceViewBinding implements ViewBinding {
  /**
   * The same view that was inflated or passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final LinearLayout checkboxWrapper;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView itemTitleIcon;

  @NonNull
  public final TextView messageItemDate;

  @NonNull
  public final ImageView messageItemIcon;

  @NonNull
  public final ImageView messageItemMute;

  @NonNull
  public final TextView messageItemSubtitle;

  @NonNull
  public final TextView messageItemTitle;

  public PSessionV5ItemSurfaceViewBinding(@NonNull FrameLayout rootView,
      @NonNull McCheckBox checkbox, @NonNull LinearLayout checkboxWrapper,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView itemTitleIcon,
      @NonNull TextView messageItemDate, @NonNull ImageView messageItemIcon,
      @NonNull ImageView messageItemMute, @NonNull TextView messageItemSubtitle,
      @NonNull TextView messageItemTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxWrapper = checkboxWrapper;
    this.itemLayout = itemLayout;
    this.itemTitleIcon = itemTitleIcon;
    this.messageItemDate = messageItemDate;
    this.messageItemIcon = messageItemIcon;
    this.messageItemMute = messageItemMute;
    this.messageItemSubtitle = messageItemSubtitle;
    this.messageItemTitle = messageItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionV5ItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout parameters are not generated for any
    // container, so the caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionV5ItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so that the inflater returns the layout's own root, not the
    // parent, and bind receives the view it expects. The parent is still passed so that layout
    // parameters can be created for it. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_v5_item_surface_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionV5ItemSurfaceViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step stores its id before the lookup and leaves the block on the first null, so the
    // code after the block reports the first missing view in this order. For example, if checkbox
    // is found but checkbox_wrapper is not, id still holds the wrapper's id when its name is
    // resolved.
    missingId: {
      // The checkbox and item_layout ids are read from R classes in other packages, unlike the
      // rest, so renaming either id means changing the class that declares it.
      id = R.id.checkbox;
      McCheckBox checkbox = (McCheckBox) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.checkbox_wrapper;
      LinearLayout checkboxWrapper = (LinearLayout) rootView.findViewById(id);
      if (checkboxWrapper == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.item_layout;
      ConstraintLayout itemLayout = (ConstraintLayout) rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.item_title_icon;
      ImageView itemTitleIcon = (ImageView) rootView.findViewById(id);
      if (itemTitleIcon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_date;
      TextView messageItemDate = (TextView) rootView.findViewById(id);
      if (messageItemDate == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_icon;
      ImageView messageItemIcon = (ImageView) rootView.findViewById(id);
      if (messageItemIcon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_mute;
      ImageView messageItemMute = (ImageView) rootView.findViewById(id);
      if (messageItemMute == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_subtitle;
      TextView messageItemSubtitle = (TextView) rootView.findViewById(id);
      if (messageItemSubtitle == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_title;
      TextView messageItemTitle = (TextView) rootView.findViewById(id);
      if (messageItemTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout, even when every
      // child was found.
      return new PSessionV5ItemSurfaceViewBinding((FrameLayout) rootView, checkbox, checkboxWrapper,
          itemLayout, itemTitleIcon, messageItemDate, messageItemIcon, messageItemMute,
          messageItemSubtitle, messageItemTitle);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
