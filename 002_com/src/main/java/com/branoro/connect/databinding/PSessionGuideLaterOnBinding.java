/*
 * Inflates the guide layout and wraps its ConstraintLayout root together with its icon and finish
 * text views. Both inflate overloads end in bind, which looks up the two child views by id in a
 * fixed order and fails on the first one absent, so a returned binding never holds a null view
 * field.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionGuideLaterOnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView finishText;

  /**
   * Stores the views as given, so a caller that builds a binding directly skips the id checks that
   * bind performs.
   */
  public PSessionGuideLaterOnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView finishText) {
    this.rootView = rootView;
    this.icon = icon;
    this.finishText = finishText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionGuideLaterOnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionGuideLaterOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the flag. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.p_session_guide_later_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionGuideLaterOnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView icon = (AppCompatImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView finishText = (TextView) rootView.findViewById(id);
      if (finishText == null) {
        break missingId;
      }

      return new PSessionGuideLaterOnBinding((ConstraintLayout) rootView, icon, finishText);
    }
    // This line is reached only through a break, with id still holding the lookup that failed. For
    // example, a layout lacking iv_icon reports that name and never reaches the tv_finish check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
