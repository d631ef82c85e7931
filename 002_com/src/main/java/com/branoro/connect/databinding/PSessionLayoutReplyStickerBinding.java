/*
 * Wraps the reply sticker layout, whose root is a LinearLayout and which exposes no child views.
 * inflate creates the root, and bind only checks it and casts it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionLayoutReplyStickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public PSessionLayoutReplyStickerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutReplyStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionLayoutReplyStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.p_session_layout_reply_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionLayoutReplyStickerBinding bind(@NonNull View rootView) {
    // With no child ids to look up, there are only two failure paths: a null root, reported as
    // "rootView", or a root that is not a LinearLayout, which throws ClassCastException on the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PSessionLayoutReplyStickerBinding((LinearLayout) rootView);
  }
}
