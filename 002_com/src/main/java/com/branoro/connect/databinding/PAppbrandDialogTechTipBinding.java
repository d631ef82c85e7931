/*
 * Binds the tech-tip dialog layout, whose root is a ConstraintLayout. inflate builds the tree from
 * p_appbrand_dialog_tech_tip and optionally attaches it, and bind finds five required children by
 * id in a fixed order. The first lookup that returns null stops the rest and becomes a
 * NullPointerException naming that id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.McButton;

/**
 * bind calls this constructor only after all five views are found, so every field it fills is set.
 */
public final class PAppbrandDialogTechTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView head;

  /**
   * The view must be a McButton in the layout, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final McButton knownBtn;

  @NonNull
  public final TextView title;

  public PAppbrandDialogTechTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView description, @NonNull ImageView head,
      @NonNull McButton knownBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.description = description;
    this.head = head;
    this.knownBtn = knownBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppbrandDialogTechTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppbrandDialogTechTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; a non-null parent only supplies layout params, and
    // addView below does the attaching. Passing attachToParent true with a null parent throws
    // there.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_appbrand_dialog_tech_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppbrandDialogTechTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      // Ids here come from three resource classes, and each must match the id the dialog layout
      // assigns.
      id = com.branoro.wrap.R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.head;
      ImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.known_btn;
      McButton knownBtn = rootView.findViewById(id);
      if (knownBtn == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout with no id check; another root class throws
      // ClassCastException.
      return new PAppbrandDialogTechTipBinding((ConstraintLayout) rootView, closeBtn, description,
          head, knownBtn, title);
    }
    // This is only reached by a break, so id is the first failing lookup. For example, with
    // close_btn found but description missing, the message names the com.branoro.wrap description
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
