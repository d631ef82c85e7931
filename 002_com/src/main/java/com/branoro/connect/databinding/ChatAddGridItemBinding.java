/*
 * Binds the chat_add_grid_item layout: a LinearLayout root holding an ImageView icon and a
 * TextView. Inflation and an already inflated root both go through bind. bind looks up the icon
 * and then the text and throws on the first missing one, so any binding it returns carries both
 * views.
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
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class ChatAddGridItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView chatAddItemText;

  /**
   * Stores the views without any check; use bind to get a binding whose views are known to exist.
   */
  public ChatAddGridItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView chatAddItemText) {
    this.rootView = rootView;
    this.icon = icon;
    this.chatAddItemText = chatAddItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAddGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAddGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps parent's layout params; the root is added only
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(com.branoro.connect.R.layout.chat_add_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAddGridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // icon uses the id from com.gedc.waychat.R, which the layout's icon view must carry.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_chat_add_item;
      TextView chatAddItemText = rootView.findViewById(id);
      if (chatAddItemText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the root to be a LinearLayout.
      return new ChatAddGridItemBinding((LinearLayout) rootView, icon, chatAddItemText);
    }
    // id still holds the id of the lookup that failed, so this resolves that view's resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
