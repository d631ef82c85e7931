/*
 * Gives typed access to the tips dialog's background image and OK button under a RelativeLayout
 * root. The inflate methods feed the inflated root to bind, which looks up bg and then ok_btn.
 * bind throws a NullPointerException naming the first absent ID, so a returned binding never holds
 * a null view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewAppTipsDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button okButton;

  public ViewAppTipsDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.background = background;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build the root's layout params from
    // it. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.view_app_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppTipsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // The bg and ok_btn IDs have the same names as in the new-version tip layout, but each
      // lookup searches only this root and its descendants.
      return new ViewAppTipsDialogBinding((RelativeLayout) rootView, background, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
