/*
 * Binds the unread-style action bar layout, rooted in a relative layout, to typed fields for a
 * left text, a title container and two text views. The inflate overloads inflate the layout and
 * pass the root to bind. bind looks up each child in order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewCustomActionbarUnreadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionbarLayout;

  @NonNull
  public final TextView actionbarLeftText;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Filled from the platform id android.R.id.text1 rather than from an app id.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * Filled from the platform id android.R.id.text2.
   */
  @NonNull
  public final TextView title;

  public ViewCustomActionbarUnreadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionbarLayout, @NonNull TextView actionbarLeftText,
      @NonNull LinearLayout llTitle, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionbarLayout = actionbarLayout;
    this.actionbarLeftText = actionbarLeftText;
    this.llTitle = llTitle;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomActionbarUnreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomActionbarUnreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so its layout params match parent. If
    // attachToParent is true, parent must be non-null for the add below.
    View root = inflater.inflate(R.layout.view_custom_actionbar_unread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomActionbarUnreadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The root serves as actionbarLayout, so this step has no lookup and cannot break; id is
      // first assigned on the next line.
      RelativeLayout actionbarLayout = (RelativeLayout) rootView;

      id = R.id.actionbar_left_text;
      TextView actionbarLeftText = (TextView) rootView.findViewById(id);
      if (actionbarLeftText == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      // Framework ids are looked up the same way as app ids. If this one is missing,
      // getResourceName reports it under the android package.
      id = android.R.id.text1;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ViewCustomActionbarUnreadBinding((RelativeLayout) rootView, actionbarLayout,
          actionbarLeftText, llTitle, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
