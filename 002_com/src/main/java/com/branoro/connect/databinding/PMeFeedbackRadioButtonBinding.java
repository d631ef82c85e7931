/*
 * Binds p_me_feedback_radio_button, a layout that is a single RadioButton with no children, so the
 * root and the radioButton field hold the same view. inflate hands the inflated view to bind,
 * which does no id lookups and only checks for null and casts.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PMeFeedbackRadioButtonBinding implements ViewBinding {
  @NonNull
  public final RadioButton rootView;

  @NonNull
  public final RadioButton radioButton;

  public PMeFeedbackRadioButtonBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton radioButton2) {
    this.rootView = rootView;
    this.radioButton = radioButton2;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PMeFeedbackRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PMeFeedbackRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_me_feedback_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PMeFeedbackRadioButtonBinding bind(@NonNull View rootView) {
    // With no child id to report, a null argument is rejected with a NullPointerException whose
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the button; a view of another type throws ClassCastException here.
    RadioButton radioButton2 = (RadioButton) rootView;

    return new PMeFeedbackRadioButtonBinding((RadioButton) rootView, radioButton2);
  }
}
