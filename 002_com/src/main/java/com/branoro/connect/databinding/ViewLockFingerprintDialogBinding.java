/*
 * Binds view_lock_fingerprint_dialog by wrapping only its LinearLayout root, with no child
 * lookups. inflate inflates the root detached and adds it to parent only when asked, then bind
 * checks the root for null and casts it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewLockFingerprintDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewLockFingerprintDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLockFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLockFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the LinearLayout root, not parent, reaches the cast in bind.
    View root = inflater.inflate(R.layout.view_lock_fingerprint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLockFingerprintDialogBinding bind(@NonNull View rootView) {
    // The cast would accept null, so a null root is rejected here by name rather than stored in
    // the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLockFingerprintDialogBinding((LinearLayout) rootView);
  }
}
