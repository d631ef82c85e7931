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

import com.gedc.waychat.R;

import com.drarezo.sticker.emojicon.EmojiconTextView;

/**
 * R in this file resolves to com.gedc.waychat.R through the import, so the layout and some ids name
 * com.branoro.connect.R in full. rootLayout is the root itself.
 */
public final class ViewRichRedpackBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final EmojiconTextView title;

  @NonNull
  public final TextView type;

  public ViewRichRedpackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout rootLayout, @NonNull TextView subtitle,
      @NonNull EmojiconTextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.subtitle = subtitle;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRichRedpackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRichRedpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout must come from com.branoro.connect.R, since plain R here is com.gedc.waychat.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_rich_redpack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRichRedpackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The icon and title ids are read from com.gedc.waychat.R. The lookup finds the view only if that
      // id value matches the one in the layout.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup. A wrong root type throws ClassCastException, not
      // the named error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = com.branoro.connect.R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      // The view must be an EmojiconTextView, or ClassCastException is thrown.
      EmojiconTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      return new ViewRichRedpackBinding((RelativeLayout) rootView, icon, rootLayout, subtitle,
          title, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
