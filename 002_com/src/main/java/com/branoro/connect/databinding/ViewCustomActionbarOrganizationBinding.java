/*
 * Binds the organization variant of the custom action bar layout, a relative layout root, to typed
 * fields for back and close buttons, three title texts, a tools container, a bottom line and a
 * badge view. Either inflate overload inflates the layout and passes the root to bind, and bind
 * can also wrap a root inflated elsewhere. Lookups run in a fixed order, and the first missing
 * child aborts with a NullPointerException naming its id. So bind returns a binding only after
 * every lookup has found a view.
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

public final class ViewCustomActionbarOrganizationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionbarBack;

  @NonNull
  public final ImageButton actionbarClose;

  /**
   * Refers to the same object as rootView, since bind casts the root for this field instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout actionbarLayout;

  @NonNull
  public final TextView actionbarTitle;

  @NonNull
  public final TextView actionbarTitle2;

  @NonNull
  public final TextView actionbarTitleRight;

  @NonNull
  public final LinearLayout actionbarTools;

  /**
   * bottomLine and hasNewBadge are typed as plain View, so bind applies no cast to them and
   * accepts any view class under those ids.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View hasNewBadge;

  public ViewCustomActionbarOrganizationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionbarBack, @NonNull ImageButton actionbarClose,
      @NonNull RelativeLayout actionbarLayout, @NonNull TextView actionbarTitle,
      @NonNull TextView actionbarTitle2, @NonNull TextView actionbarTitleRight,
      @NonNull LinearLayout actionbarTools, @NonNull View bottomLine, @NonNull View hasNewBadge) {
    this.rootView = rootView;
    this.actionbarBack = actionbarBack;
    this.actionbarClose = actionbarClose;
    this.actionbarLayout = actionbarLayout;
    this.actionbarTitle = actionbarTitle;
    this.actionbarTitle2 = actionbarTitle2;
    this.actionbarTitleRight = actionbarTitleRight;
    this.actionbarTools = actionbarTools;
    this.bottomLine = bottomLine;
    this.hasNewBadge = hasNewBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomActionbarOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomActionbarOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the inflated root layout params suited to
    // parent without adding it. The optional add below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_actionbar_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomActionbarOrganizationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.actionbar_back;
      // A view found with another class fails the cast with ClassCastException instead of going
      // through the missing-id path.
      ImageButton actionbarBack = (ImageButton) rootView.findViewById(id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.actionbar_close;
      ImageButton actionbarClose = (ImageButton) rootView.findViewById(id);
      if (actionbarClose == null) {
        break missingId;
      }

      // Taken from the root itself, so this step cannot fail and leaves id at actionbar_close.
      RelativeLayout actionbarLayout = (RelativeLayout) rootView;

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

      id = R.id.has_new_badge;
      View hasNewBadge = rootView.findViewById(id);
      if (hasNewBadge == null) {
        break missingId;
      }

      return new ViewCustomActionbarOrganizationBinding((RelativeLayout) rootView, actionbarBack,
          actionbarClose, actionbarLayout, actionbarTitle, actionbarTitle2, actionbarTitleRight,
          actionbarTools, bottomLine, hasNewBadge);
    }
    // Example: if every view is present except has_new_badge, the block breaks at the last check
    // and id equals R.id.has_new_badge. The exception message then ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
