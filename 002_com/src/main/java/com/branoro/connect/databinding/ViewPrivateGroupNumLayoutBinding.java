/*
 * Binds the view_private_group_num_layout layout, a LinearLayout root with four numbered pairs.
 * Each pair is a TextView and an ImageView whose id carries an _oval suffix. Both inflate
 * overloads end in bind, which looks up the eight ids pair by pair and throws a
 * NullPointerException naming the first missing one. bind never checks for extra views. Because
 * the ids match the first four pairs of ViewPrivateGroupNum6LayoutBinding, a root from that
 * six-pair layout would also pass this bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewPrivateGroupNumLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Pairs privateGroupNumN and privateGroupNumNOval for N from 1 to 4; all are final and set only
   * in the constructor.
   */
  @NonNull
  public final TextView privateGroupNum1;

  @NonNull
  public final ImageView privateGroupNum1Oval;

  @NonNull
  public final TextView privateGroupNum2;

  @NonNull
  public final ImageView privateGroupNum2Oval;

  @NonNull
  public final TextView privateGroupNum3;

  @NonNull
  public final ImageView privateGroupNum3Oval;

  @NonNull
  public final TextView privateGroupNum4;

  @NonNull
  public final ImageView privateGroupNum4Oval;

  /**
   * Arguments run pair by pair, text view then oval image; nothing is checked here.
   */
  public ViewPrivateGroupNumLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privateGroupNum1, @NonNull ImageView privateGroupNum1Oval,
      @NonNull TextView privateGroupNum2, @NonNull ImageView privateGroupNum2Oval,
      @NonNull TextView privateGroupNum3, @NonNull ImageView privateGroupNum3Oval,
      @NonNull TextView privateGroupNum4, @NonNull ImageView privateGroupNum4Oval) {
    this.rootView = rootView;
    this.privateGroupNum1 = privateGroupNum1;
    this.privateGroupNum1Oval = privateGroupNum1Oval;
    this.privateGroupNum2 = privateGroupNum2;
    this.privateGroupNum2Oval = privateGroupNum2Oval;
    this.privateGroupNum3 = privateGroupNum3;
    this.privateGroupNum3Oval = privateGroupNum3Oval;
    this.privateGroupNum4 = privateGroupNum4;
    this.privateGroupNum4Oval = privateGroupNum4Oval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrivateGroupNumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are ignored and it is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrivateGroupNumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout parameters without being added; adding happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_private_group_num_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrivateGroupNumLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If private_group_num2 is absent, the lookups for private_group_num1 and its oval succeed,
    // the message names private_group_num2, and the later five ids are not searched.
    missingId: {
      id = R.id.private_group_num1;
      TextView privateGroupNum1 = rootView.findViewById(id);
      if (privateGroupNum1 == null) {
        break missingId;
      }

      id = R.id.private_group_num1_oval;
      ImageView privateGroupNum1Oval = rootView.findViewById(id);
      if (privateGroupNum1Oval == null) {
        break missingId;
      }

      id = R.id.private_group_num2;
      TextView privateGroupNum2 = rootView.findViewById(id);
      if (privateGroupNum2 == null) {
        break missingId;
      }

      id = R.id.private_group_num2_oval;
      ImageView privateGroupNum2Oval = rootView.findViewById(id);
      if (privateGroupNum2Oval == null) {
        break missingId;
      }

      id = R.id.private_group_num3;
      TextView privateGroupNum3 = rootView.findViewById(id);
      if (privateGroupNum3 == null) {
        break missingId;
      }

      id = R.id.private_group_num3_oval;
      ImageView privateGroupNum3Oval = rootView.findViewById(id);
      if (privateGroupNum3Oval == null) {
        break missingId;
      }

      id = R.id.private_group_num4;
      TextView privateGroupNum4 = rootView.findViewById(id);
      if (privateGroupNum4 == null) {
        break missingId;
      }

      id = R.id.private_group_num4_oval;
      ImageView privateGroupNum4Oval = rootView.findViewById(id);
      if (privateGroupNum4Oval == null) {
        break missingId;
      }

      // Reached only after all eight views were found; the root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new ViewPrivateGroupNumLayoutBinding((LinearLayout) rootView, privateGroupNum1,
          privateGroupNum1Oval, privateGroupNum2, privateGroupNum2Oval, privateGroupNum3,
          privateGroupNum3Oval, privateGroupNum4, privateGroupNum4Oval);
    }
    // getResourceName resolves the failing id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
