/*
 * Binds the view_rich_red_packet layout: a RelativeLayout root with an ImageView, two TextViews
 * and an EmojiconTextView from com.drarezo.sticker.emojicon as the title. bind finds the four
 * children by id in a fixed order and builds the binding only if each is present. The first
 * missing one ends the lookups and is reported by its resource name.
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
import androidx.viewbinding.ViewBinding;

import com.drarezo.sticker.emojicon.EmojiconTextView;
import com.branoro.connect.R;

public final class ViewRichRedPacketBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView redPackIcon;

  @NonNull
  public final TextView redPacketSubtitle;

  /**
   * Typed as EmojiconTextView, so the title view in the layout must be of that class or a
   * subclass. A plain TextView there would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final EmojiconTextView redPacketTitle;

  @NonNull
  public final TextView redPacketType;

  public ViewRichRedPacketBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView redPackIcon, @NonNull TextView redPacketSubtitle,
      @NonNull EmojiconTextView redPacketTitle, @NonNull TextView redPacketType) {
    this.rootView = rootView;
    this.redPackIcon = redPackIcon;
    this.redPacketSubtitle = redPacketSubtitle;
    this.redPacketTitle = redPacketTitle;
    this.redPacketType = redPacketType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRichRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRichRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rich_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRichRedPacketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order. With two views missing, for instance red_pack_iv and
    // red_packet_title, only the first, red_pack_iv, appears in the message.
    missingId: {
      id = R.id.red_pack_iv;
      ImageView redPackIcon = rootView.findViewById(id);
      if (redPackIcon == null) {
        break missingId;
      }

      id = R.id.red_packet_subtitle;
      TextView redPacketSubtitle = rootView.findViewById(id);
      if (redPacketSubtitle == null) {
        break missingId;
      }

      id = R.id.red_packet_title;
      EmojiconTextView redPacketTitle = rootView.findViewById(id);
      if (redPacketTitle == null) {
        break missingId;
      }

      id = R.id.red_packet_type;
      TextView redPacketType = rootView.findViewById(id);
      if (redPacketType == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four children have been found.
      return new ViewRichRedPacketBinding((RelativeLayout) rootView, redPackIcon,
          redPacketSubtitle, redPacketTitle, redPacketType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
