/*
 * Binds the p_msg_todo_recycler_header layout: a LinearLayout root holding a content text, two
 * RelativeLayouts, a remind switch text, and a plain View named verticalLine. inflate creates the
 * layout and passes its root to bind. bind looks up the five children in order and throws
 * NullPointerException naming the first missing id. The id constants come from four R classes, and
 * a lookup succeeds only when a constant's value equals the id carried by a view in the inflated
 * layout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.branoro.oss.R;

public final class PMsgTodoRecyclerHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final RelativeLayout handleLaterLayout;

  @NonNull
  public final RelativeLayout mobileRemindLayout;

  @NonNull
  public final AppCompatTextView mobileRemindSwitchText;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this id.
   */
  @NonNull
  public final View verticalLine;

  public PMsgTodoRecyclerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView contentText, @NonNull RelativeLayout handleLaterLayout,
      @NonNull RelativeLayout mobileRemindLayout,
      @NonNull AppCompatTextView mobileRemindSwitchText, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.handleLaterLayout = handleLaterLayout;
    this.mobileRemindLayout = mobileRemindLayout;
    this.mobileRemindSwitchText = mobileRemindSwitchText;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PMsgTodoRecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PMsgTodoRecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R. Attachment is done by hand after inflation, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_msg_todo_recycler_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PMsgTodoRecyclerHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves the id of the missing view here.
    int id;
    missingId: {
      id = R.id.content;
      // The assignment casts the found view to AppCompatTextView, so a view of another class under
      // this id throws ClassCastException.
      AppCompatTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.handle_later_layout;
      RelativeLayout handleLaterLayout = rootView.findViewById(id);
      if (handleLaterLayout == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.mobile_remind_layout;
      RelativeLayout mobileRemindLayout = rootView.findViewById(id);
      if (mobileRemindLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.mobile_remind_on_off;
      // As with contentText, a non-AppCompatTextView under this id fails at the assignment rather
      // than at the null check.
      AppCompatTextView mobileRemindSwitchText = rootView.findViewById(id);
      if (mobileRemindSwitchText == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // All five children were found; the root must be a LinearLayout for the cast to succeed.
      return new PMsgTodoRecyclerHeaderBinding((LinearLayout) rootView, contentText,
          handleLaterLayout, mobileRemindLayout, mobileRemindSwitchText, verticalLine);
    }
    // The id is resolved against the root's resources, so the message reads as the prefix followed
    // by the package:type/name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
