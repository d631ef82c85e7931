/*
 * Binds the view_rich_phone layout: a LinearLayout root holding an ImageView and a TextView, found
 * by the ids iv_chat_phone and tv_chat_phone_tip. inflate produces the tree and bind resolves both
 * children. bind returns the binding with both fields set, or throws a NullPointerException that
 * names the first missing id.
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

import com.branoro.connect.R;

public final class ViewRichPhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chatPhoneIcon;

  @NonNull
  public final TextView chatPhoneTip;

  public ViewRichPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView chatPhoneIcon,
      @NonNull TextView chatPhoneTip) {
    this.rootView = rootView;
    this.chatPhoneIcon = chatPhoneIcon;
    this.chatPhoneTip = chatPhoneTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRichPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRichPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent and attachToRoot false gives the root layout parameters from its
    // XML. addView below then attaches it when asked, and throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.view_rich_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRichPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_chat_phone;
      ImageView chatPhoneIcon = rootView.findViewById(id);
      if (chatPhoneIcon == null) {
        break missingId;
      }

      id = R.id.tv_chat_phone_tip;
      TextView chatPhoneTip = rootView.findViewById(id);
      if (chatPhoneTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ViewRichPhoneBinding((LinearLayout) rootView, chatPhoneIcon, chatPhoneTip);
    }
    // Reached only after a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
