/*
 * Wraps the p_app_card_edit_btn layout, a RelativeLayout root holding one LinearLayout found by
 * the card_btn_linear id. inflate creates the view tree and passes it to bind, which can also take
 * a view inflated elsewhere. bind returns a new instance on success or throws a
 * NullPointerException that names the missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PAppCardEditBtnBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardBtnLayout;

  public PAppCardEditBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardBtnLayout) {
    this.rootView = rootView;
    this.cardBtnLayout = cardBtnLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppCardEditBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppCardEditBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R while bind resolves its id through
    // com.gedc.waychat.R, so the two numbers must match for the lookup to succeed.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_card_edit_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppCardEditBtnBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.card_btn_linear;
      LinearLayout cardBtnLayout = rootView.findViewById(id);
      if (cardBtnLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after the
      // child lookup has passed.
      return new PAppCardEditBtnBinding((RelativeLayout) rootView, cardBtnLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
