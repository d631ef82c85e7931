/*
 * Gives typed access to the new-version tip layout: its background image, cancel and OK McButton
 * views, and five text views (content, top tip, tips, title, version). The inflate methods inflate
 * the layout, optionally add it to a parent and hand the root to bind. bind looks up all eight
 * children by ID in a fixed order and either returns a fully populated binding or throws, so no
 * field of a returned instance is null.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class ViewAppNewVersionTipBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final McButton cancelButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView dialogTipsTop;

  @NonNull
  public final McButton okButton;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView versionText;

  public ViewAppNewVersionTipBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull McButton cancelButton, @NonNull TextView content,
      @NonNull TextView dialogTipsTop, @NonNull McButton okButton, @NonNull TextView tips,
      @NonNull TextView title, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.background = background;
    this.cancelButton = cancelButton;
    this.content = content;
    this.dialogTipsTop = dialogTipsTop;
    this.okButton = okButton;
    this.tips = tips;
    this.title = title;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppNewVersionTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppNewVersionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so with attachToParent
    // true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_app_new_version_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppNewVersionTipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from bg to version_tv in the order shown. The first ID whose view is missing is
    // left in id and reported, so if both content and tips are absent only content is named.
    missingId: {
      id = R.id.bg;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      McButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_tips_top;
      TextView dialogTipsTop = rootView.findViewById(id);
      if (dialogTipsTop == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      McButton okButton = rootView.findViewById(id);
      if (okButton == null) {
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

      // The version_tv ID fills the versionText field; field and ID names differ here.
      id = R.id.version_tv;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a RelativeLayout
      // fails here with a ClassCastException.
      return new ViewAppNewVersionTipBinding((RelativeLayout) rootView, background, cancelButton,
          content, dialogTipsTop, okButton, tips, title, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
