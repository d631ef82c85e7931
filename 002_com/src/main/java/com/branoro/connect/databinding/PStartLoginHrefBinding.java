/*
 * Binds a LinearLayout row holding three LinearLayout containers with left, center and right ids.
 * inflate creates the layout and passes it to bind. bind resolves the three containers by id and
 * throws with the name of the first one it cannot find.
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

public final class PStartLoginHrefBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout centerHref;

  @NonNull
  public final LinearLayout leftHref;

  @NonNull
  public final LinearLayout rightHref;

  public PStartLoginHrefBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout centerHref,
      @NonNull LinearLayout leftHref, @NonNull LinearLayout rightHref) {
    this.rootView = rootView;
    this.centerHref = centerHref;
    this.leftHref = leftHref;
    this.rightHref = rightHref;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PStartLoginHrefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PStartLoginHrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the layout's root is what bind sees. Any
    // attachment is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.p_start_login_href, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PStartLoginHrefBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run center, left, right. That order decides which id the exception names when
    // several are missing.
    missingId: {
      id = R.id.login_href_center;
      LinearLayout centerHref = (LinearLayout) rootView.findViewById(id);
      if (centerHref == null) {
        break missingId;
      }

      id = R.id.login_href_left;
      LinearLayout leftHref = (LinearLayout) rootView.findViewById(id);
      if (leftHref == null) {
        break missingId;
      }

      id = R.id.login_href_right;
      LinearLayout rightHref = (LinearLayout) rootView.findViewById(id);
      if (rightHref == null) {
        break missingId;
      }

      // The constructor lists the center container before left and right, which differs from their
      // on-screen names, so keep the argument order in step with the parameters.
      return new PStartLoginHrefBinding((LinearLayout) rootView, centerHref, leftHref, rightHref);
    }
    // Reached only after a break, with id holding the id of the container that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
