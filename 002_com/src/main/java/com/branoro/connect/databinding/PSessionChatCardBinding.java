/*
 * Wraps a view tree holding a single MsgCardView found by id. inflateAndBind inflates the card
 * layout straight into the given parent and then binds that parent, so getRoot returns the parent
 * and not a separate inflated view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.session.widget.MsgCardView;

public final class PSessionChatCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MsgCardView cardView;

  public PSessionChatCardBinding(@NonNull View rootView, @NonNull MsgCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatCardBinding bind(@NonNull View rootView) {
        MsgCardView cardView = rootView.findViewById(R.id.msg_card_view);
    if (cardView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
      rootView.getResources().getResourceName(R.id.msg_card_view)));
    }

    return new PSessionChatCardBinding(rootView, cardView);
  }

  @NonNull
  public static PSessionChatCardBinding inflateAndBind(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no attach flag adds the views to parent. bind then
    // searches the parent's whole subtree for the card view.
    inflater.inflate(com.branoro.connect.R.layout.p_session_chat_card, parent);
    return bind(parent);
  }
}
