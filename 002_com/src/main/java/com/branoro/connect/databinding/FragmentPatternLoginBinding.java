/*
 * Wraps the pattern login layout, a ConstraintLayout root holding a PatternLockView and several
 * text, image and layout children, in a binding whose fields are set once in the constructor.
 * inflate builds the layout detached and adds it to parent only when asked, then passes the root
 * to bind. bind resolves the eight children in a fixed order and either constructs the binding
 * from all of them or throws an exception that names the first ID it could not find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.andrognito.patternlockview.PatternLockView;
import com.branoro.connect.R;

public final class FragmentPatternLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fingerprint;

  @NonNull
  public final RelativeLayout fingerprintLayout;

  @NonNull
  public final AppCompatImageView fingerprintLogo;

  @NonNull
  public final PatternLockView patterLockView;

  @NonNull
  public final AppCompatTextView patternLoginChange;

  @NonNull
  public final AppCompatTextView patternLoginForget;

  @NonNull
  public final AppCompatImageView patternLoginImage;

  @NonNull
  public final AppCompatTextView patternLoginTip;

  public FragmentPatternLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView fingerprint, @NonNull RelativeLayout fingerprintLayout,
      @NonNull AppCompatImageView fingerprintLogo, @NonNull PatternLockView patterLockView,
      @NonNull AppCompatTextView patternLoginChange, @NonNull AppCompatTextView patternLoginForget,
      @NonNull AppCompatImageView patternLoginImage, @NonNull AppCompatTextView patternLoginTip) {
    this.rootView = rootView;
    this.fingerprint = fingerprint;
    this.fingerprintLayout = fingerprintLayout;
    this.fingerprintLogo = fingerprintLogo;
    this.patterLockView = patterLockView;
    this.patternLoginChange = patternLoginChange;
    this.patternLoginForget = patternLoginForget;
    this.patternLoginImage = patternLoginImage;
    this.patternLoginTip = patternLoginTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatternLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatternLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind needs because it casts that
    // view to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_pattern_login, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws, the root is already a child of
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatternLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // A view that has one of these IDs but a different class makes its cast throw
    // ClassCastException instead of reaching the missing-ID error.
    missingId: {
      id = R.id.fingerprint;
      AppCompatTextView fingerprint = (AppCompatTextView) rootView.findViewById(id);
      if (fingerprint == null) {
        break missingId;
      }

      id = R.id.fingerprint_layout;
      RelativeLayout fingerprintLayout = (RelativeLayout) rootView.findViewById(id);
      if (fingerprintLayout == null) {
        break missingId;
      }

      id = R.id.fingerprint_logo;
      AppCompatImageView fingerprintLogo = (AppCompatImageView) rootView.findViewById(id);
      if (fingerprintLogo == null) {
        break missingId;
      }

      // findViewById checks rootView and then its descendants; if several views share this ID, the
      // first one reached is the one bound.
      id = R.id.patter_lock_view;
      PatternLockView patterLockView = (PatternLockView) rootView.findViewById(id);
      if (patterLockView == null) {
        break missingId;
      }

      id = R.id.pattern_login_change;
      AppCompatTextView patternLoginChange = (AppCompatTextView) rootView.findViewById(id);
      if (patternLoginChange == null) {
        break missingId;
      }

      id = R.id.pattern_login_forget;
      AppCompatTextView patternLoginForget = (AppCompatTextView) rootView.findViewById(id);
      if (patternLoginForget == null) {
        break missingId;
      }

      id = R.id.pattern_login_image;
      AppCompatImageView patternLoginImage = (AppCompatImageView) rootView.findViewById(id);
      if (patternLoginImage == null) {
        break missingId;
      }

      id = R.id.pattern_login_tip;
      AppCompatTextView patternLoginTip = (AppCompatTextView) rootView.findViewById(id);
      if (patternLoginTip == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout for this cast to succeed, which matches the declared
      // type of rootView and getRoot.
      return new FragmentPatternLoginBinding((ConstraintLayout) rootView, fingerprint,
          fingerprintLayout, fingerprintLogo, patterLockView, patternLoginChange, patternLoginForget,
          patternLoginImage, patternLoginTip);
    }
    // getResourceName turns the failing ID back into its resource name, so the message shows a
    // readable entry such as id/pattern_login_tip and not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
