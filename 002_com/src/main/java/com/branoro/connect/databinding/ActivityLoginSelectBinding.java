/*
 * Binds the activity_login_select layout: a ScrollView root, an ImageView and six TextViews. The
 * inflate overloads delegate to bind. bind reuses the root as scrollView, finds the other seven
 * views by id, and throws with the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityLoginSelectBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Alias of rootView: bind assigns the root itself here rather than searching for a child.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvFaceLogin;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final TextView tvPwdLogin;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVersion;

  /**
   * Keeps references as passed, without null checks; only bind guarantees that all of them are
   * present.
   */
  public ActivityLoginSelectBinding(@NonNull ScrollView rootView, @NonNull ImageView ivLogo,
      @NonNull ScrollView scrollView, @NonNull TextView tvFaceLogin,
      @NonNull TextView tvLanguage, @NonNull TextView tvOtherLogin,
      @NonNull TextView tvPwdLogin, @NonNull TextView tvUsername, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.scrollView = scrollView;
    this.tvFaceLogin = tvFaceLogin;
    this.tvLanguage = tvLanguage;
    this.tvOtherLogin = tvOtherLogin;
    this.tvPwdLogin = tvPwdLogin;
    this.tvUsername = tvUsername;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, the view is appended to
    // the parent by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks on null, so the error path knows which view
    // failed. For example, with tv_language absent, id equals R.id.tv_language at the break.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // There is no id and no lookup here, so this step cannot break. A root that is not a
      // ScrollView throws ClassCastException instead of the missing-view error.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_faceLogin;
      TextView tvFaceLogin = rootView.findViewById(id);
      if (tvFaceLogin == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = rootView.findViewById(id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.id.tv_pwdLogin;
      TextView tvPwdLogin = rootView.findViewById(id);
      if (tvPwdLogin == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityLoginSelectBinding((ScrollView) rootView, ivLogo, scrollView, tvFaceLogin,
          tvLanguage, tvOtherLogin, tvPwdLogin, tvUsername, tvVersion);
    }
    // Resolves the numeric id to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
