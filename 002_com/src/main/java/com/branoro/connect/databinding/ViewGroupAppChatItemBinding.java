/*
 * Binds the view_group_app_chat_item layout, a CardView root holding an icon and a text label.
 * inflate takes the layout id from com.branoro.connect.R. bind finds the two children by ids from
 * the imported R and throws a NullPointerException with the resource name of the first one
 * missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

/**
 * Unqualified R here is com.gedc.waychat.R. Only the layout id is taken from com.branoro.connect.R.
 */
public final class ViewGroupAppChatItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  public ViewGroupAppChatItemBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupAppChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupAppChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is qualified explicitly because the unqualified R in this class is a different
    // class.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_group_app_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupAppChatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both lookups use ids from the imported R; a failure leaves id set to the missing one for
      // the message below.
      id = R.id.group_app_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.group_app_text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView.
      return new ViewGroupAppChatItemBinding((CardView) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
