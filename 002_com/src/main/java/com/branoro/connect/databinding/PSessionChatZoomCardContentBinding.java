/*
 * Binds the p_session_chat_zoom_card_content layout to one TextView named message, with the parent
 * it is inflated into acting as root. inflate attaches the views to that parent before calling
 * bind, and bind throws naming the message id when it is not found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionChatZoomCardContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView message;

  public PSessionChatZoomCardContentBinding(@NonNull View rootView,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatZoomCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout and the message id both come from com.branoro.connect.R.
    inflater.inflate(R.layout.p_session_chat_zoom_card_content, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionChatZoomCardContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      return new PSessionChatZoomCardContentBinding(rootView, message);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
