/*
 * Binds the view_common_title layout, a RelativeLayout root carrying left and right buttons, image
 * buttons, icons and texts, plus a divider, a title and a progress text. bind looks up each child
 * by ID in a fixed order, breaking out at the first missing one to a NullPointerException that
 * names that ID, and builds the binding only once every lookup succeeds. When built by bind,
 * container is the root itself rather than a child. Both inflate overloads create the layout
 * unattached, add it to the parent on request, and return through bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewCommonTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final ImageButton leftImageButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final View divider;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final ImageButton rightImageButton;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView rightText;

  /**
   * When built by bind, this is the same object as rootView; bind never searches for it by ID.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView progressText;

  public ViewCommonTitleBinding(@NonNull RelativeLayout rootView, @NonNull Button leftButton,
      @NonNull ImageButton leftImageButton, @NonNull ImageView leftIcon,
      @NonNull TextView leftText, @NonNull View divider, @NonNull Button rightButton,
      @NonNull ImageButton rightImageButton, @NonNull ImageView rightIcon,
      @NonNull TextView rightText, @NonNull RelativeLayout container, @NonNull TextView titleText,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.leftImageButton = leftImageButton;
    this.leftIcon = leftIcon;
    this.leftText = leftText;
    this.divider = divider;
    this.rightButton = rightButton;
    this.rightImageButton = rightImageButton;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
    this.container = container;
    this.titleText = titleText;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonTitleBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it identifies which required view was
    // missing.
    int id;
    missingId: {
      id = R.id.common_left_btn;
      Button leftButton = (Button) rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.common_left_ibtn;
      ImageButton leftImageButton = (ImageButton) rootView.findViewById(id);
      if (leftImageButton == null) {
        break missingId;
      }

      id = R.id.common_left_iv;
      ImageView leftIcon = (ImageView) rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.common_left_tv;
      TextView leftText = (TextView) rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      // Looked up as a plain View without a cast, so the divider may be any view type in the
      // layout.
      id = R.id.common_line;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.common_right_btn;
      Button rightButton = (Button) rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.common_right_ibtn;
      ImageButton rightImageButton = (ImageButton) rootView.findViewById(id);
      if (rightImageButton == null) {
        break missingId;
      }

      id = R.id.common_right_iv;
      ImageView rightIcon = (ImageView) rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.common_right_tv;
      TextView rightText = (TextView) rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // No lookup and no break here: the root is cast to RelativeLayout, and a root of another
      // type throws ClassCastException at this point, before the title and progress lookups.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.common_title_tv;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Last required lookup. If only connecting_progress were absent, the ten earlier lookups
      // would succeed and the message would name this ID.
      id = R.id.connecting_progress;
      TextView progressText = (TextView) rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      return new ViewCommonTitleBinding((RelativeLayout) rootView, leftButton, leftImageButton,
          leftIcon, leftText, divider, rightButton, rightImageButton, rightIcon, rightText,
          container, titleText, progressText);
    }
    // Reached only through a break; getResourceName turns the int ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. With attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.view_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
