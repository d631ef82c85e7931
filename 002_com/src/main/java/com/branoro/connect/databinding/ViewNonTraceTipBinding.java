/*
 * Binds a tip layout whose LinearLayout root holds two AppCompatImageViews and an
 * AppCompatTextView. inflate builds the layout and passes its root to bind, which checks the three
 * child ids in order and throws naming the first missing one. On success every field is non-null.
 * The root is stored twice, as rootView and as nonTraceTips.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewNonTraceTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView nonTraceClose;

  @NonNull
  public final AppCompatImageView nonTraceIcon;

  @NonNull
  public final AppCompatTextView nonTraceText;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout nonTraceTips;

  public ViewNonTraceTipBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView nonTraceClose, @NonNull AppCompatImageView nonTraceIcon,
      @NonNull AppCompatTextView nonTraceText, @NonNull LinearLayout nonTraceTips) {
    this.rootView = rootView;
    this.nonTraceClose = nonTraceClose;
    this.nonTraceIcon = nonTraceIcon;
    this.nonTraceText = nonTraceText;
    this.nonTraceTips = nonTraceTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNonTraceTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNonTraceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the check below, so the returned
    // root is always the layout's root and never parent.
    View root = inflater.inflate(R.layout.view_non_trace_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNonTraceTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order decides which view is reported when several are absent: close first, then
      // icon, then text.
      AppCompatImageView nonTraceClose = rootView.findViewById(R.id.non_trace_close);
      if (nonTraceClose == null) {
        id = R.id.non_trace_close;
        break missingId;
      }

      AppCompatImageView nonTraceIcon = rootView.findViewById(R.id.non_trace_icon);
      if (nonTraceIcon == null) {
        id = R.id.non_trace_icon;
        break missingId;
      }

      AppCompatTextView nonTraceText = rootView.findViewById(R.id.non_trace_text);
      if (nonTraceText == null) {
        id = R.id.non_trace_text;
        break missingId;
      }

      // Cast of the root, so a root of another type fails here with ClassCastException, after all
      // three children were found.
      LinearLayout nonTraceTips = (LinearLayout) rootView;

      return new ViewNonTraceTipBinding((LinearLayout) rootView, nonTraceClose, nonTraceIcon,
          nonTraceText, nonTraceTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
