/*
 * Binds the activity_login_bak layout to 26 typed fields plus the root: EditTexts, ImageButtons,
 * ImageViews, TextViews, a Button, LinearLayouts and a FrameLayout. The inflate overloads delegate
 * to bind. bind resolves 25 children by id in declaration order and fills scrollView with the root
 * itself. The result is either an instance with every field set or a NullPointerException naming
 * the first id not found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityLoginBakBinding implements ViewBinding {
  /**
   * Top view of the layout and the same object as scrollView. bind casts the argument to
   * ScrollView before building the instance.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final FrameLayout layoutSafeFirstClose;

  @NonNull
  public final LinearLayout layoutSafeFirstRecognize;

  @NonNull
  public final LinearLayout layoutSafeOpenFace;

  @NonNull
  public final LinearLayout layoutSafeOpenGesture;

  @NonNull
  public final LinearLayout layoutSafeOpenVoice;

  @NonNull
  public final Button login;

  @NonNull
  public final TextView loginCanNot;

  @NonNull
  public final ImageButton loginCodeClear;

  @NonNull
  public final EditText loginCodeEt;

  @NonNull
  public final TextView loginForgetPassword;

  @NonNull
  public final LinearLayout loginHrefCenter;

  @NonNull
  public final LinearLayout loginHrefLeft;

  @NonNull
  public final LinearLayout loginHrefRight;

  @NonNull
  public final ImageView loginImgCode;

  @NonNull
  public final TextView loginLanguage;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final EditText loginPasswordEt;

  @NonNull
  public final ImageButton loginPwdClear;

  @NonNull
  public final ImageButton loginPwdShow;

  /**
   * Not a child: bind fills it with the root view itself, so it is the same reference as rootView
   * and needs no id in the layout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton loginUserClear;

  @NonNull
  public final EditText loginUsernameEt;

  @NonNull
  public final TextView tvFirstRecognizeSkip;

  @NonNull
  public final TextView tvGestureTips;

  @NonNull
  public final TextView version;

  public ActivityLoginBakBinding(@NonNull ScrollView rootView, @NonNull LinearLayout codeLayout,
      @NonNull FrameLayout layoutSafeFirstClose,
      @NonNull LinearLayout layoutSafeFirstRecognize, @NonNull LinearLayout layoutSafeOpenFace,
      @NonNull LinearLayout layoutSafeOpenGesture, @NonNull LinearLayout layoutSafeOpenVoice,
      @NonNull Button login, @NonNull TextView loginCanNot, @NonNull ImageButton loginCodeClear,
      @NonNull EditText loginCodeEt, @NonNull TextView loginForgetPassword,
      @NonNull LinearLayout loginHrefCenter, @NonNull LinearLayout loginHrefLeft,
      @NonNull LinearLayout loginHrefRight, @NonNull ImageView loginImgCode,
      @NonNull TextView loginLanguage, @NonNull ImageView loginLogo,
      @NonNull EditText loginPasswordEt, @NonNull ImageButton loginPwdClear,
      @NonNull ImageButton loginPwdShow, @NonNull ScrollView scrollView,
      @NonNull ImageButton loginUserClear, @NonNull EditText loginUsernameEt,
      @NonNull TextView tvFirstRecognizeSkip, @NonNull TextView tvGestureTips,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.codeLayout = codeLayout;
    this.layoutSafeFirstClose = layoutSafeFirstClose;
    this.layoutSafeFirstRecognize = layoutSafeFirstRecognize;
    this.layoutSafeOpenFace = layoutSafeOpenFace;
    this.layoutSafeOpenGesture = layoutSafeOpenGesture;
    this.layoutSafeOpenVoice = layoutSafeOpenVoice;
    this.login = login;
    this.loginCanNot = loginCanNot;
    this.loginCodeClear = loginCodeClear;
    this.loginCodeEt = loginCodeEt;
    this.loginForgetPassword = loginForgetPassword;
    this.loginHrefCenter = loginHrefCenter;
    this.loginHrefLeft = loginHrefLeft;
    this.loginHrefRight = loginHrefRight;
    this.loginImgCode = loginImgCode;
    this.loginLanguage = loginLanguage;
    this.loginLogo = loginLogo;
    this.loginPasswordEt = loginPasswordEt;
    this.loginPwdClear = loginPwdClear;
    this.loginPwdShow = loginPwdShow;
    this.scrollView = scrollView;
    this.loginUserClear = loginUserClear;
    this.loginUsernameEt = loginUsernameEt;
    this.tvFirstRecognizeSkip = tvFirstRecognizeSkip;
    this.tvGestureTips = tvGestureTips;
    this.version = version;
  }

  /**
   * Returns the root with its concrete ScrollView type instead of the plain View that
   * ViewBinding.getRoot declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBakBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, and a given parent only supplies layout
    // params. When attachToParent is true, the view is added once below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_login_bak, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, and addView appends the view after the parent's
      // existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBakBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup. Each step sets id before
    // calling findViewById, so a break leaves id on the view that was not found. findViewById
    // searches the whole subtree under rootView, so how deeply a view is nested does not matter,
    // only that its id is present.
    missingId: {
      id = R.id.code_layout;
      LinearLayout codeLayout = rootView.findViewById(id);
      if (codeLayout == null) {
        break missingId;
      }

      // This is the only FrameLayout among the children. If the view with this id has another
      // type, the assignment throws ClassCastException rather than returning null, so the
      // missing-view path is not taken.
      id = R.id.layout_safe_first_close;
      FrameLayout layoutSafeFirstClose = rootView.findViewById(id);
      if (layoutSafeFirstClose == null) {
        break missingId;
      }

      id = R.id.layout_safe_first_recognize;
      LinearLayout layoutSafeFirstRecognize = rootView.findViewById(id);
      if (layoutSafeFirstRecognize == null) {
        break missingId;
      }

      id = R.id.layout_safe_open_face;
      LinearLayout layoutSafeOpenFace = rootView.findViewById(id);
      if (layoutSafeOpenFace == null) {
        break missingId;
      }

      id = R.id.layout_safe_open_gesture;
      LinearLayout layoutSafeOpenGesture = rootView.findViewById(id);
      if (layoutSafeOpenGesture == null) {
        break missingId;
      }

      id = R.id.layout_safe_open_voice;
      LinearLayout layoutSafeOpenVoice = rootView.findViewById(id);
      if (layoutSafeOpenVoice == null) {
        break missingId;
      }

      // Lookups continue in field order. If both login and login_pwd_show were missing, the break
      // here would fire first and only login would be reported.
      id = R.id.login;
      Button login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_can_not;
      TextView loginCanNot = rootView.findViewById(id);
      if (loginCanNot == null) {
        break missingId;
      }

      id = R.id.login_code_clear;
      ImageButton loginCodeClear = rootView.findViewById(id);
      if (loginCodeClear == null) {
        break missingId;
      }

      id = R.id.login_code_et;
      EditText loginCodeEt = rootView.findViewById(id);
      if (loginCodeEt == null) {
        break missingId;
      }

      id = R.id.login_forget_password;
      TextView loginForgetPassword = rootView.findViewById(id);
      if (loginForgetPassword == null) {
        break missingId;
      }

      id = R.id.login_href_center;
      LinearLayout loginHrefCenter = rootView.findViewById(id);
      if (loginHrefCenter == null) {
        break missingId;
      }

      id = R.id.login_href_left;
      LinearLayout loginHrefLeft = rootView.findViewById(id);
      if (loginHrefLeft == null) {
        break missingId;
      }

      id = R.id.login_href_right;
      LinearLayout loginHrefRight = rootView.findViewById(id);
      if (loginHrefRight == null) {
        break missingId;
      }

      id = R.id.login_img_code;
      ImageView loginImgCode = rootView.findViewById(id);
      if (loginImgCode == null) {
        break missingId;
      }

      id = R.id.login_language;
      TextView loginLanguage = rootView.findViewById(id);
      if (loginLanguage == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = rootView.findViewById(id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_password_et;
      EditText loginPasswordEt = rootView.findViewById(id);
      if (loginPasswordEt == null) {
        break missingId;
      }

      id = R.id.login_pwd_clear;
      ImageButton loginPwdClear = rootView.findViewById(id);
      if (loginPwdClear == null) {
        break missingId;
      }

      id = R.id.login_pwd_show;
      ImageButton loginPwdShow = rootView.findViewById(id);
      if (loginPwdShow == null) {
        break missingId;
      }

      // Reuses the root instead of searching, so this step cannot fail and sets no id. A root that
      // is not a ScrollView throws ClassCastException here, before the remaining lookups run.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.login_user_clear;
      ImageButton loginUserClear = rootView.findViewById(id);
      if (loginUserClear == null) {
        break missingId;
      }

      id = R.id.login_username_et;
      EditText loginUsernameEt = rootView.findViewById(id);
      if (loginUsernameEt == null) {
        break missingId;
      }

      id = R.id.tv_first_recognize_skip;
      TextView tvFirstRecognizeSkip = rootView.findViewById(id);
      if (tvFirstRecognizeSkip == null) {
        break missingId;
      }

      id = R.id.tv_gesture_tips;
      TextView tvGestureTips = rootView.findViewById(id);
      if (tvGestureTips == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all 25 searched ids were found.
      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root is cast again for the first argument. scrollView holds the same object, so both
      // fields end up pointing at one view.
      return new ActivityLoginBakBinding((ScrollView) rootView, codeLayout, layoutSafeFirstClose,
          layoutSafeFirstRecognize, layoutSafeOpenFace, layoutSafeOpenGesture, layoutSafeOpenVoice,
          login, loginCanNot, loginCodeClear, loginCodeEt, loginForgetPassword, loginHrefCenter,
          loginHrefLeft, loginHrefRight, loginImgCode, loginLanguage, loginLogo, loginPasswordEt,
          loginPwdClear, loginPwdShow, scrollView, loginUserClear, loginUsernameEt,
          tvFirstRecognizeSkip, tvGestureTips, version);
    }
    // getResourceName turns id into package:type/entry text, so a missing version view yields a
    // message ending in :id/version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
