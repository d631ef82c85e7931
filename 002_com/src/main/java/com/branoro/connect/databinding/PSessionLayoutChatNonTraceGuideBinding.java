/*
 * Wraps the non-trace chat guide layout, a RelativeLayout root with a circle view, a line view and
 * a text view. Both inflate paths create the root and pass it to bind. bind requires all three
 * children by id and builds the binding only when each lookup returns a view.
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

public final class PSessionLayoutChatNonTraceGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View circleView;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView textView;

  public PSessionLayoutChatNonTraceGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull View circleView, @NonNull View lineView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.lineView = lineView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutChatNonTraceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionLayoutChatNonTraceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.p_session_layout_chat_non_trace_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionLayoutChatNonTraceGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circle;
      // Circle and line are kept as plain View with no cast, so any view type under these ids is
      // accepted. Only the text child must be a TextView.
      View circleView = rootView.findViewById(id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.line;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new PSessionLayoutChatNonTraceGuideBinding((RelativeLayout) rootView, circleView,
          lineView, textView);
    }
    // Reached only by a break, so id names the first of circle, line and text that was absent. The
    // NullPointerException carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
