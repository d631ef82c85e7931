/*
 * Holds typed references to the views of the p_start_login_input layout: a login button, a clause
 * checkbox and privacy text, username and password fields with their clear buttons, a show button
 * for the password, and two underline views. An instance comes either from inflate, which inflates
 * the layout unattached and passes the new root to bind, or from bind called directly on a view
 * that is already inflated. bind looks up each child id in a fixed order and stops at the first
 * one that is not found, throwing an exception that carries that id's resource name. The root must
 * be a LinearLayout, and it is stored as both rootLayout and contentLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.connect.R;

public final class PStartLoginInputBinding implements ViewBinding {
  /**
   * The root of the inflated layout, and the same object as contentLayout, because bind passes the
   * cast root for both.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final McButton loginButton;

  @NonNull
  public final McCheckBox clauseCheck;

  @NonNull
  public final TextView clausePrivacy;

  /**
   * Not looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final ImageButton passwordClear;

  @NonNull
  public final ImageButton passwordShow;

  @NonNull
  public final ImageButton usernameClear;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final View passwordUnderline;

  @NonNull
  public final View usernameUnderline;

  /**
   * Stores the views as given without checking them; bind is the path that confirms each view was
   * found before it calls this.
   */
  public PStartLoginInputBinding(@NonNull LinearLayout rootLayout, @NonNull McButton loginButton,
      @NonNull McCheckBox clauseCheck, @NonNull TextView clausePrivacy,
      @NonNull LinearLayout contentLayout, @NonNull TextInputEditText passwordInput,
      @NonNull ImageButton passwordClear, @NonNull ImageButton passwordShow,
      @NonNull ImageButton usernameClear, @NonNull TextInputEditText usernameInput,
      @NonNull View passwordUnderline, @NonNull View usernameUnderline) {
    this.rootLayout = rootLayout;
    this.loginButton = loginButton;
    this.clauseCheck = clauseCheck;
    this.clausePrivacy = clausePrivacy;
    this.contentLayout = contentLayout;
    this.passwordInput = passwordInput;
    this.passwordClear = passwordClear;
    this.passwordShow = passwordShow;
    this.usernameClear = usernameClear;
    this.usernameInput = usernameInput;
    this.passwordUnderline = passwordUnderline;
    this.usernameUnderline = usernameUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The view a caller adds to a window or a parent.
    return rootLayout;
  }

  @NonNull
  public static PStartLoginInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no parent is available to resolve
    // the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PStartLoginInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asks to attach, because attaching here
    // would make inflate return the parent instead of the layout root; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.p_start_login_input, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must be non-null whenever attaching is
      // requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PStartLoginInputBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, with id still
    // holding the id that failed; success returns from inside the block.
    missingId: {
      id = R.id.login;
      McButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_clause_check;
      McCheckBox clauseCheck = rootView.findViewById(id);
      if (clauseCheck == null) {
        break missingId;
      }

      id = R.id.login_clause_privacy;
      TextView clausePrivacy = rootView.findViewById(id);
      if (clausePrivacy == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout fails here with
      // ClassCastException, after the first three lookups have already succeeded.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.login_password_et;
      TextInputEditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.login_pwd_clear;
      ImageButton passwordClear = rootView.findViewById(id);
      if (passwordClear == null) {
        break missingId;
      }

      id = R.id.login_pwd_show;
      ImageButton passwordShow = rootView.findViewById(id);
      if (passwordShow == null) {
        break missingId;
      }

      id = R.id.login_user_clear;
      ImageButton usernameClear = rootView.findViewById(id);
      if (usernameClear == null) {
        break missingId;
      }

      id = R.id.login_username_et;
      TextInputEditText usernameInput = rootView.findViewById(id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.password_underline;
      View passwordUnderline = rootView.findViewById(id);
      if (passwordUnderline == null) {
        break missingId;
      }

      id = R.id.username_underline;
      View usernameUnderline = rootView.findViewById(id);
      if (usernameUnderline == null) {
        break missingId;
      }

      return new PStartLoginInputBinding((LinearLayout) rootView, loginButton, clauseCheck,
          clausePrivacy, contentLayout, passwordInput, passwordClear, passwordShow, usernameClear,
          usernameInput, passwordUnderline, usernameUnderline);
    }
    // Worked example: if login_pwd_show is absent, the lookups from login through login_pwd_clear
    // succeed, id is left as login_pwd_show, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
