/*
 * Binds the third guide layout, a ConstraintLayout with an icon and a finish text, to fields of
 * this class. The inflate overloads build R.layout.p_session_guide3 and give the root to bind,
 * which requires iv_icon and then tv_finish. Unlike the first two guides, this binding looks up no
 * tv_next view. A missing id makes bind throw with that id's name.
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

public final class PSessionGuide3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView finishText;

  /**
   * Takes only the icon and the finish text; bind supplies both after checking them.
   */
  public PSessionGuide3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView finishText) {
    this.root = rootView;
    this.icon = icon;
    this.finishText = finishText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSessionGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.p_session_guide3, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionGuide3Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // If iv_icon is missing, tv_finish is never looked up and iv_icon is the id reported.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView finishText = rootView.findViewById(id);
      if (finishText == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a ConstraintLayout.
      return new PSessionGuide3Binding((ConstraintLayout) rootView, icon, finishText);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
