/*
 * Binds the second guide layout, a ConstraintLayout with an icon, a finish text and a next text,
 * to fields of this class. The inflate overloads build R.layout.p_session_guide2 and hand the root
 * to bind. bind looks up iv_icon, tv_finish and tv_next in that order and builds the binding only
 * when all three are present; otherwise it throws with the first missing id's name.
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

public final class PSessionGuide2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView finishText;

  @NonNull
  public final TextView nextText;

  /**
   * Stores the views without checks; bind confirms that each one exists.
   */
  public PSessionGuide2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView finishText, @NonNull TextView nextText) {
    this.root = rootView;
    this.icon = icon;
    this.finishText = finishText;
    this.nextText = nextText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSessionGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; attaching is done below so the return value
    // stays the layout root.
    View root = inflater.inflate(R.layout.p_session_guide2, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionGuide2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Any failed lookup breaks to the throw with id still holding the failed lookup.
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

      id = R.id.tv_next;
      TextView nextText = rootView.findViewById(id);
      if (nextText == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout.
      return new PSessionGuide2Binding((ConstraintLayout) rootView, icon, finishText, nextText);
    }
    // getResourceName produces the readable id name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
