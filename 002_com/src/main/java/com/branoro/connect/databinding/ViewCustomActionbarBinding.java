/*
 * Binds the custom action bar layout, whose root is a relative layout, to typed fields for its
 * back button, left text, three title texts, tools container, bottom line and title container.
 * Both inflate overloads inflate the layout and hand the root to bind, and bind can also wrap a
 * root inflated elsewhere. bind searches the tree for each child in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that names it. So bind returns a
 * binding only once every lookup has succeeded.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewCustomActionbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionbarBack;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root itself rather
   * than by searching for a child.
   */
  @NonNull
  public final RelativeLayout actionbarLayout;

  @NonNull
  public final TextView actionbarLeftText;

  @NonNull
  public final TextView actionbarTitle;

  @NonNull
  public final TextView actionbarTitle2;

  @NonNull
  public final TextView actionbarTitleRight;

  @NonNull
  public final LinearLayout actionbarTools;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout llTitle;

  public ViewCustomActionbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionbarBack, @NonNull RelativeLayout actionbarLayout,
      @NonNull TextView actionbarLeftText, @NonNull TextView actionbarTitle,
      @NonNull TextView actionbarTitle2, @NonNull TextView actionbarTitleRight,
      @NonNull LinearLayout actionbarTools, @NonNull View bottomLine,
      @NonNull LinearLayout llTitle) {
    this.rootView = rootView;
    this.actionbarBack = actionbarBack;
    this.actionbarLayout = actionbarLayout;
    this.actionbarLeftText = actionbarLeftText;
    this.actionbarTitle = actionbarTitle;
    this.actionbarTitle2 = actionbarTitle2;
    this.actionbarTitleRight = actionbarTitleRight;
    this.actionbarTools = actionbarTools;
    this.bottomLine = bottomLine;
    this.llTitle = llTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the layout take layout params from parent.
    // When attachToParent is true the view is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomActionbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants. A view that has the id but a
      // different class fails the cast with ClassCastException rather than taking the null branch.
      id = R.id.actionbar_back;
      ImageButton actionbarBack = (ImageButton) rootView.findViewById(id);
      if (actionbarBack == null) {
        break missingId;
      }

      // The root doubles as the action bar layout, so this step needs no lookup or null check and
      // leaves id unchanged.
      RelativeLayout actionbarLayout = (RelativeLayout) rootView;

      id = R.id.actionbar_left_text;
      TextView actionbarLeftText = (TextView) rootView.findViewById(id);
      if (actionbarLeftText == null) {
        break missingId;
      }

      id = R.id.actionbar_title;
      TextView actionbarTitle = (TextView) rootView.findViewById(id);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = R.id.actionbar_title2;
      TextView actionbarTitle2 = (TextView) rootView.findViewById(id);
      if (actionbarTitle2 == null) {
        break missingId;
      }

      id = R.id.actionbar_title_right;
      TextView actionbarTitleRight = (TextView) rootView.findViewById(id);
      if (actionbarTitleRight == null) {
        break missingId;
      }

      id = R.id.actionbar_tools;
      LinearLayout actionbarTools = (LinearLayout) rootView.findViewById(id);
      if (actionbarTools == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      return new ViewCustomActionbarBinding((RelativeLayout) rootView, actionbarBack, actionbarLayout,
          actionbarLeftText, actionbarTitle, actionbarTitle2, actionbarTitleRight, actionbarTools,
          bottomLine, llTitle);
    }
    // Example: if actionbar_title is absent, id still holds R.id.actionbar_title here, and
    // getResourceName turns it into the resource's full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
