/*
 * Binds the bottom section of a login screen whose root is a RelativeLayout containing two icons,
 * a language row with its label, a version label and a setting label. The inflate overloads create
 * the layout and pass its root to bind. bind finds the six children by id in order and either
 * returns a complete instance or throws naming the first absent id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PStartLoginBottomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView pocSettingText;

  public PStartLoginBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull LinearLayout languageLayout, @NonNull TextView languageText,
      @NonNull TextView versionText, @NonNull TextView pocSettingText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.languageLayout = languageLayout;
    this.languageText = languageText;
    this.versionText = versionText;
    this.pocSettingText = pocSettingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PStartLoginBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PStartLoginBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind receives this layout's root. addView performs
    // the optional attachment, and a null parent together with attachToParent true fails there.
    View root = inflater.inflate(R.layout.p_start_login_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PStartLoginBottomBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with the failing id
    // still in id. For example, a layout without login_version leaves id at that value, and the
    // message reports it.
    missingId: {
      // The two icon fields come from ids imageView2 and imageView3 in that order, so firstIcon is
      // always the imageView2 view.
      id = R.id.imageView2;
      ImageView firstIcon = (ImageView) rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView secondIcon = (ImageView) rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      // The language row and its label are separate lookups, so a layout can fail on either one
      // independently.
      id = R.id.layout_language;
      LinearLayout languageLayout = (LinearLayout) rootView.findViewById(id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.login_language;
      TextView languageText = (TextView) rootView.findViewById(id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.login_version;
      TextView versionText = (TextView) rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.poc_setting;
      TextView pocSettingText = (TextView) rootView.findViewById(id);
      if (pocSettingText == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after the lookups, so a wrongly typed root passes all six
      // checks and then throws ClassCastException.
      return new PStartLoginBottomBinding((RelativeLayout) rootView, firstIcon, secondIcon,
          languageLayout, languageText, versionText, pocSettingText);
    }
    // getResourceName converts the stored numeric id into its readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
