/*
 * Gives typed access to the verify_pwd_dialog layout: a LinearLayout root with two TextViews and
 * one EditText. Both inflate overloads inflate the tree and delegate to bind. bind resolves the
 * three children by id, stops at the first one it cannot find, and otherwise returns an immutable
 * holder. Callers can read the typed text from inputPassword and attach listeners to cancelTv and
 * confirmTv without calling findViewById again.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class VerifyPwdDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final EditText inputPassword;

  /**
   * Does no checks of its own; bind is what guarantees every field is non-null.
   */
  public VerifyPwdDialogBinding(@NonNull LinearLayout root, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull EditText inputPassword) {
    this.root = root;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.inputPassword = inputPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VerifyPwdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyPwdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it is attached by hand just below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.verify_pwd_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyPwdDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is cancel_tv, confirm_tv, then input_password. If cancel_tv and
    // input_password are both missing, the message names cancel_tv.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = rootView.findViewById(id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.input_password;
      EditText inputPassword = rootView.findViewById(id);
      if (inputPassword == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new VerifyPwdDialogBinding((LinearLayout) rootView, cancelTv, confirmTv,
          inputPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
