/*
 * Wraps the p_session_document_viewer layout, whose root is a FrameLayout that also serves as the
 * content view. No child lookups are done, so binding succeeds for any FrameLayout root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionDocumentViewerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  public PSessionDocumentViewerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionDocumentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionDocumentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_session_document_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionDocumentViewerBinding bind(@NonNull View rootView) {
    // The explicit null check raises a NullPointerException carrying the message rootView, instead
    // of a failure further on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content and rootView refer to the same object, since the layout's root is itself the content
    // container; a root of any other type throws ClassCastException here.
    FrameLayout content = (FrameLayout) rootView;

    return new PSessionDocumentViewerBinding((FrameLayout) rootView, content);
  }
}
