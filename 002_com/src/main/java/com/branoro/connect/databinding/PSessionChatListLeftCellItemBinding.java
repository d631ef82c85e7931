/*
 * Binds one left-side chat list cell rooted in a ConstraintLayout: avatar, names, date, read
 * state, a checkbox, two bubble layouts and several tip views. The inflate overloads inflate the
 * cell layout without attaching it and pass the root to bind. bind looks up twelve children in a
 * fixed order, each id taken from one of several R classes, and builds the binding only when all
 * twelve exist. The first miss ends in a NullPointerException carrying that id's resource name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.ChatBubbleLayout;
import com.drarezo.session.widget.ChatExtendBubbleLayout;
import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public final class PSessionChatListLeftCellItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ChatBubbleLayout bubbleLayout;

  @NonNull
  public final McCheckBox checkBox;

  @NonNull
  public final TextView datetimeText;

  @NonNull
  public final TextView extLabel;

  @NonNull
  public final ChatExtendBubbleLayout extendBubbleLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final ImageView nonTrackLogo;

  @NonNull
  public final TextView nonTrackTips;

  @NonNull
  public final TextView readStateText;

  @NonNull
  public final ImageView tipsIcon;

  /**
   * The parameter order matches bind's lookup order, with nickNameText before nameText. Both are
   * TextView, so exchanging them would compile and silently swap the two fields.
   */
  public PSessionChatListLeftCellItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull ChatBubbleLayout bubbleLayout,
      @NonNull McCheckBox checkBox, @NonNull TextView datetimeText, @NonNull TextView extLabel,
      @NonNull ChatExtendBubbleLayout extendBubbleLayout, @NonNull TextView nickNameText,
      @NonNull TextView nameText, @NonNull ImageView nonTrackLogo, @NonNull TextView nonTrackTips,
      @NonNull TextView readStateText, @NonNull ImageView tipsIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bubbleLayout = bubbleLayout;
    this.checkBox = checkBox;
    this.datetimeText = datetimeText;
    this.extLabel = extLabel;
    this.extendBubbleLayout = extendBubbleLayout;
    this.nickNameText = nickNameText;
    this.nameText = nameText;
    this.nonTrackLogo = nonTrackLogo;
    this.nonTrackTips = nonTrackTips;
    this.readStateText = readStateText;
    this.tipsIcon = tipsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatListLeftCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the root is inflated without container layout
    // params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionChatListLeftCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource comes from one R class while most ids come from others. Inflating with
    // attach set to false and adding by hand below means attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_chat_list_left_cell_item,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionChatListLeftCellItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.bubble_layout;
      ChatBubbleLayout bubbleLayout = rootView.findViewById(id);
      if (bubbleLayout == null) {
        break missingId;
      }

      // The checkbox id is defined in yet another R class, and the found view must be a McCheckBox
      // or the assignment cast fails.
      id = com.branoro.oss.R.id.checkbox;
      McCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.datetime;
      TextView datetimeText = rootView.findViewById(id);
      if (datetimeText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.ext_label;
      TextView extLabel = rootView.findViewById(id);
      if (extLabel == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.extend_bubble_layout;
      // The two bubble layouts have separate ids and types; both must be present for the cell to
      // bind.
      ChatExtendBubbleLayout extendBubbleLayout = rootView.findViewById(id);
      if (extendBubbleLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.group_assistant_nick_name;
      TextView nickNameText = rootView.findViewById(id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.non_track_logo;
      ImageView nonTrackLogo = rootView.findViewById(id);
      if (nonTrackLogo == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.non_track_tips;
      TextView nonTrackTips = rootView.findViewById(id);
      if (nonTrackTips == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.read_state;
      TextView readStateText = rootView.findViewById(id);
      if (readStateText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tips_icon;
      ImageView tipsIcon = rootView.findViewById(id);
      if (tipsIcon == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the bound tree; getRoot then
      // returns it with that type.
      return new PSessionChatListLeftCellItemBinding((ConstraintLayout) rootView, avatar,
          bubbleLayout, checkBox, datetimeText, extLabel, extendBubbleLayout, nickNameText, nameText,
          nonTrackLogo, nonTrackTips, readStateText, tipsIcon);
    }
    // id still holds the lookup that failed, so the message names exactly one missing view even if
    // later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
