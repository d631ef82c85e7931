/*
 * Binds the p_session_chat_vibrate_content layout to a single LottieAnimationView found after the
 * layout is inflated into a given parent. That parent becomes the root returned by getRoot, and
 * bind throws a NullPointerException naming anim_view if the view cannot be found under it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.branoro.connect.R;

public final class PSessionChatVibrateContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LottieAnimationView animView;

  public PSessionChatVibrateContentBinding(@NonNull View rootView,
      @NonNull LottieAnimationView animView) {
    this.rootView = rootView;
    this.animView = animView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatVibrateContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws before inflating, because @NonNull is only an annotation and does not reject null at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.p_session_chat_vibrate_content, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionChatVibrateContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.anim_view;
      LottieAnimationView animView = rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      // The binding keeps only references; no animation is started or configured here.
      return new PSessionChatVibrateContentBinding(rootView, animView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
