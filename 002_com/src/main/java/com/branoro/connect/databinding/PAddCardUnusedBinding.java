/*
 * Binds a layout whose LinearLayout root holds an ImageView, appIconImg, and three TextViews:
 * appTitle, dialogConfirm and dialogEd. inflate builds the tree and hands it to bind, which finds
 * the four children by id in that order. It returns a holder of final references, throwing on the
 * first child not found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PAddCardUnusedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appIconImg;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final TextView dialogConfirm;

  /**
   * Typed and cast as a plain TextView, so callers get only TextView methods from this field.
   */
  @NonNull
  public final TextView dialogEd;

  public PAddCardUnusedBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIconImg,
      @NonNull TextView appTitle, @NonNull TextView dialogConfirm, @NonNull TextView dialogEd) {
    this.rootView = rootView;
    this.appIconImg = appIconImg;
    this.appTitle = appTitle;
    this.dialogConfirm = dialogConfirm;
    this.dialogEd = dialogEd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAddCardUnusedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAddCardUnusedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.p_add_card_unused, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAddCardUnusedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run app_icon_img, app_title, dialog_confirm, dialog_ed; for example, if only
    // dialog_ed is absent, the first three succeed and the error names dialog_ed.
    missingId: {
      id = R.id.app_icon_img;
      ImageView appIconImg = (ImageView) rootView.findViewById(id);
      if (appIconImg == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = (TextView) rootView.findViewById(id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      TextView dialogConfirm = (TextView) rootView.findViewById(id);
      if (dialogConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_ed;
      TextView dialogEd = (TextView) rootView.findViewById(id);
      if (dialogEd == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new PAddCardUnusedBinding((LinearLayout) rootView, appIconImg, appTitle, dialogConfirm,
          dialogEd);
    }
    // getResourceName turns the saved id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
