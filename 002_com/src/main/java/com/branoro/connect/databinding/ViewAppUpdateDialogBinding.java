/*
 * Binds the update dialog layout and exposes thirteen child views of a RelativeLayout root: six
 * text views, a background image, cancel and OK buttons, a close image button, a LinearLayout, and
 * two views typed only as View. Both inflate methods inflate the layout, optionally attach it to a
 * parent and pass the root to bind. bind resolves every child by ID in a fixed order and either
 * returns a binding with no null field or throws, naming the first missing ID.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewAppUpdateDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView appSize;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final View include;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final View view;

  public ViewAppUpdateDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView appSize,
      @NonNull ImageView background, @NonNull Button cancelButton,
      @NonNull ImageButton closeButton, @NonNull TextView content, @NonNull View include,
      @NonNull LinearLayout linearLayout, @NonNull Button okButton, @NonNull TextView textView,
      @NonNull TextView tips, @NonNull TextView title, @NonNull TextView versionText,
      @NonNull View view) {
    this.rootView = rootView;
    this.appSize = appSize;
    this.background = background;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.content = content;
    this.include = include;
    this.linearLayout = linearLayout;
    this.okButton = okButton;
    this.textView = textView;
    this.tips = tips;
    this.title = title;
    this.versionText = versionText;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. When false, the parent only guides the root's layout params.
    View root = inflater.inflate(R.layout.view_app_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed, from app_size to view2. id is updated before each one, so a
    // break leaves it on the first missing view; for example, if close_btn and content are both
    // absent, close_btn is reported.
    missingId: {
      id = R.id.app_size;
      TextView appSize = rootView.findViewById(id);
      if (appSize == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.include;
      // The include view is kept as a plain View, so callers need a cast to use anything beyond
      // View methods.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }

      // Several fields have names other than their IDs: linearLayout2 fills linearLayout,
      // textView4 fills textView, version fills versionText and view2 fills view. Searching the
      // layout for a field name will not find these views.
      id = R.id.linearLayout2;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.view2;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The unchecked cast throws a ClassCastException if the inflated root is not a
      // RelativeLayout.
      return new ViewAppUpdateDialogBinding((RelativeLayout) rootView, appSize, background,
          cancelButton, closeButton, content, include, linearLayout, okButton, textView, tips,
          title, versionText, view);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The
    // exception type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
