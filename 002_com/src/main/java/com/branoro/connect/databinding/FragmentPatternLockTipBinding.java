/*
 * Binds the views of the pattern lock tip layout to typed final fields, so callers get each child
 * once instead of looking it up repeatedly. Either inflate overload builds the layout and hands
 * its root to bind, or bind can be called on a view that is already inflated. bind looks up each
 * required child by ID and either builds the binding from all of them or throws, so no field is
 * ever left null.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentPatternLockTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final Button lockTipCreate;

  @NonNull
  public final AppCompatImageView lockTipImage;

  @NonNull
  public final TextView lockTipMsg;

  @NonNull
  public final TextView lockTipTitle;

  public FragmentPatternLockTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull Button lockTipCreate,
      @NonNull AppCompatImageView lockTipImage, @NonNull TextView lockTipMsg,
      @NonNull TextView lockTipTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.lockTipCreate = lockTipCreate;
    this.lockTipImage = lockTipImage;
    this.lockTipMsg = lockTipMsg;
    this.lockTipTitle = lockTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatternLockTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatternLockTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so root is the layout's own root view and
    // not parent; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_pattern_lock_tip, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatternLockTipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.lock_tip_create;
      Button lockTipCreate = (Button) rootView.findViewById(id);
      if (lockTipCreate == null) {
        break missingId;
      }

      id = R.id.lock_tip_image;
      AppCompatImageView lockTipImage = (AppCompatImageView) rootView.findViewById(id);
      if (lockTipImage == null) {
        break missingId;
      }

      id = R.id.lock_tip_msg;
      TextView lockTipMsg = (TextView) rootView.findViewById(id);
      if (lockTipMsg == null) {
        break missingId;
      }

      id = R.id.lock_tip_title;
      TextView lockTipTitle = (TextView) rootView.findViewById(id);
      if (lockTipTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException; each
      // cast above fails the same way if a view with the ID exists but has another type.
      return new FragmentPatternLockTipBinding((ConstraintLayout) rootView, cancel,
          lockTipCreate, lockTipImage, lockTipMsg, lockTipTitle);
    }
    // Only the first missing ID in lookup order is reported: if lock_tip_msg and lock_tip_title
    // are both absent, the message ends with id/lock_tip_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
