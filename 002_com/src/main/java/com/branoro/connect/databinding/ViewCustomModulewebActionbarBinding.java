/*
 * Binds the module web action bar layout, a relative layout root, to typed fields for back and
 * close buttons, three title texts, a tools container, a bottom line and a title container. Both
 * inflate overloads inflate the layout and pass the root to bind, and bind can also wrap a root
 * inflated elsewhere. Each child is looked up in a fixed order, and the first one not found stops
 * the search with a NullPointerException naming its id. So bind returns a binding only when all
 * lookups succeed.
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

public final class ViewCustomModulewebActionbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionbarBack;

  @NonNull
  public final ImageButton actionbarClose;

  /**
   * Same object as rootView, because bind obtains it by casting the root rather than by a child
   * lookup.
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
   * Typed as plain View, so bind casts nothing here and accepts any view class with this id.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout llTitle;

  public ViewCustomModulewebActionbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionbarBack, @NonNull ImageButton actionbarClose,
      @NonNull RelativeLayout actionbarLayout, @NonNull TextView actionbarTitle,
      @NonNull TextView actionbarTitle2, @NonNull TextView actionbarTitleRight,
      @NonNull LinearLayout actionbarTools, @NonNull View bottomLine,
      @NonNull LinearLayout llTitle) {
    this.rootView = rootView;
    this.actionbarBack = actionbarBack;
    this.actionbarClose = actionbarClose;
    this.actionbarLayout = actionbarLayout;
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
  public static ViewCustomModulewebActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomModulewebActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false gives the root layout params for parent
    // without adding it. The add below runs only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_moduleweb_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomModulewebActionbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.actionbar_back;
      // findViewById also matches rootView itself as well as any descendant. A match of another
      // class fails the cast with ClassCastException rather than taking the break.
      ImageButton actionbarBack = (ImageButton) rootView.findViewById(id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.actionbar_close;
      ImageButton actionbarClose = (ImageButton) rootView.findViewById(id);
      if (actionbarClose == null) {
        break missingId;
      }

      // There is no lookup here, so this step cannot fail and id stays at actionbar_close.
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

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      return new ViewCustomModulewebActionbarBinding((RelativeLayout) rootView, actionbarBack,
          actionbarClose, actionbarLayout, actionbarTitle, actionbarTitle2, actionbarTitleRight,
          actionbarTools, bottomLine, llTitle);
    }
    // Example: if only ll_title is missing, all earlier checks pass and id equals R.id.ll_title.
    // The message then becomes the fixed prefix followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
