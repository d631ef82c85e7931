/*
 * Wraps a single-option layout whose root is a RelativeLayout holding one TextView. The inflate
 * overloads inflate the layout, attach it only when asked, and pass it to bind. bind either
 * returns a binding holding both views or throws naming the missing tv_option id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionLayoutVoiceLanguageOptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView option;

  public PSessionLayoutVoiceLanguageOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView option) {
    this.rootView = rootView;
    this.option = option;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutVoiceLanguageOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionLayoutVoiceLanguageOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true with a null parent makes addView below throw.
    View root = inflater.inflate(R.layout.p_session_layout_voice_language_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionLayoutVoiceLanguageOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_option;
      TextView option = rootView.findViewById(id);
      if (option == null) {
        break missingId;
      }

      // The root is cast directly, so a layout whose top element is not a RelativeLayout throws
      // ClassCastException here even when the option view exists.
      return new PSessionLayoutVoiceLanguageOptionBinding((RelativeLayout) rootView, option);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of tv_option, the only id this method can report.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
