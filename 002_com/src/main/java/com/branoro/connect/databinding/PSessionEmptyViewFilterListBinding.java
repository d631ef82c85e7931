/*
 * Binds the p_session_empty_view_filter_list layout: a LinearLayout root holding a single
 * AppCompatTextView for the empty-list tip. inflate builds the tree and passes it to bind. bind
 * finds the tip view by the tv_empty_tip id and throws a NullPointerException naming that id if it
 * is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionEmptyViewFilterListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up through the tv_empty_tip id, which differs from the field name.
   */
  @NonNull
  public final AppCompatTextView emptyTip;

  public PSessionEmptyViewFilterListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView emptyTip) {
    this.rootView = rootView;
    this.emptyTip = emptyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionEmptyViewFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionEmptyViewFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; addView below attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.p_session_empty_view_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionEmptyViewFilterListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_empty_tip;
      AppCompatTextView emptyTip = rootView.findViewById(R.id.tv_empty_tip);
      if (emptyTip == null) {
        break missingId;
      }

      // Reaching this line means the single lookup succeeded; the cast requires a LinearLayout
      // root.
      return new PSessionEmptyViewFilterListBinding((LinearLayout) rootView, emptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
