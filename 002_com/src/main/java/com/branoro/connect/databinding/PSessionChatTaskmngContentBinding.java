/*
 * Binds the p_session_chat_taskmng_content layout to a description text, an icon and a title,
 * using the same ids as the share content binding but a different layout. inflate places the
 * layout's views into the given parent and binds that parent, so the parent is the root returned
 * by getRoot. bind checks description, then icon, then title, and throws for the first that
 * findViewById cannot locate under the root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PSessionChatTaskmngContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public PSessionChatTaskmngContentBinding(@NonNull View rootView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatTaskmngContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the @NonNull annotation alone lets a null through at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(com.branoro.connect.R.layout.p_session_chat_taskmng_content, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionChatTaskmngContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // The icon and title ids are taken from com.gedc.waychat.R rather than the imported
      // com.branoro.wrap.R.
      id = com.gedc.waychat.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PSessionChatTaskmngContentBinding(rootView, description, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
