/*
 * Binds the dialer layout: a FrameLayout root holding ten digit views, a keyboard container, two
 * more LinearLayouts named dialJ and dialX, call and delete images, and a number field. The
 * inflate methods inflate the layout and pass its root to bind. bind looks up sixteen children one
 * by one in a fixed order and builds the binding only when every lookup succeeds. The first absent
 * id stops the search, and its resource name goes into the NullPointerException at the end.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityDialer2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * dialButton0 through dialButton9 are found under ids dialNum0 through dialNum9, in the same
   * numeric order. Despite the field names, each is a LinearLayout, not a Button.
   */
  @NonNull
  public final LinearLayout dialButton0;

  @NonNull
  public final LinearLayout dialButton1;

  @NonNull
  public final LinearLayout dialButton2;

  @NonNull
  public final LinearLayout dialButton3;

  @NonNull
  public final LinearLayout dialButton4;

  @NonNull
  public final LinearLayout dialButton5;

  @NonNull
  public final LinearLayout dialButton6;

  @NonNull
  public final LinearLayout dialButton7;

  @NonNull
  public final LinearLayout dialButton8;

  @NonNull
  public final LinearLayout dialButton9;

  @NonNull
  public final LinearLayout dialerKeyboard;

  /**
   * Found under id dialj. dialX below is found under dialx, and both are LinearLayouts like the
   * digit views.
   */
  @NonNull
  public final LinearLayout dialJ;

  @NonNull
  public final LinearLayout dialX;

  @NonNull
  public final ImageView callBeginImage;

  @NonNull
  public final ImageView deleteImage;

  /**
   * The only editable view in the binding, found under phone_num.
   */
  @NonNull
  public final EditText phoneNumEdit;

  /**
   * Stores each view as given, with no null checks. bind is the path that guarantees non-null
   * arguments, so code that calls this constructor directly must supply all seventeen views, root
   * included, itself.
   */
  public ActivityDialer2Binding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialButton0,
      @NonNull LinearLayout dialButton1, @NonNull LinearLayout dialButton2,
      @NonNull LinearLayout dialButton3, @NonNull LinearLayout dialButton4,
      @NonNull LinearLayout dialButton5, @NonNull LinearLayout dialButton6,
      @NonNull LinearLayout dialButton7, @NonNull LinearLayout dialButton8,
      @NonNull LinearLayout dialButton9, @NonNull LinearLayout dialerKeyboard,
      @NonNull LinearLayout dialJ, @NonNull LinearLayout dialX, @NonNull ImageView callBeginImage,
      @NonNull ImageView deleteImage, @NonNull EditText phoneNumEdit) {
    this.rootView = rootView;
    this.dialButton0 = dialButton0;
    this.dialButton1 = dialButton1;
    this.dialButton2 = dialButton2;
    this.dialButton3 = dialButton3;
    this.dialButton4 = dialButton4;
    this.dialButton5 = dialButton5;
    this.dialButton6 = dialButton6;
    this.dialButton7 = dialButton7;
    this.dialButton8 = dialButton8;
    this.dialButton9 = dialButton9;
    this.dialerKeyboard = dialerKeyboard;
    this.dialJ = dialJ;
    this.dialX = dialX;
    this.callBeginImage = callBeginImage;
    this.deleteImage = deleteImage;
    this.phoneNumEdit = phoneNumEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and the root is added through
    // addView below. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dialer2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialer2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // Digit views are checked from 0 to 9 before the others. For example, if both dialNum3 and
      // iv_delete are absent, the error names dialNum3.
      id = R.id.dialNum0;
      LinearLayout dialButton0 = rootView.findViewById(id);
      if (dialButton0 == null) {
        break missingId;
      }

      id = R.id.dialNum1;
      LinearLayout dialButton1 = rootView.findViewById(id);
      if (dialButton1 == null) {
        break missingId;
      }

      id = R.id.dialNum2;
      LinearLayout dialButton2 = rootView.findViewById(id);
      if (dialButton2 == null) {
        break missingId;
      }

      id = R.id.dialNum3;
      LinearLayout dialButton3 = rootView.findViewById(id);
      if (dialButton3 == null) {
        break missingId;
      }

      id = R.id.dialNum4;
      LinearLayout dialButton4 = rootView.findViewById(id);
      if (dialButton4 == null) {
        break missingId;
      }

      id = R.id.dialNum5;
      LinearLayout dialButton5 = rootView.findViewById(id);
      if (dialButton5 == null) {
        break missingId;
      }

      id = R.id.dialNum6;
      LinearLayout dialButton6 = rootView.findViewById(id);
      if (dialButton6 == null) {
        break missingId;
      }

      id = R.id.dialNum7;
      LinearLayout dialButton7 = rootView.findViewById(id);
      if (dialButton7 == null) {
        break missingId;
      }

      id = R.id.dialNum8;
      LinearLayout dialButton8 = rootView.findViewById(id);
      if (dialButton8 == null) {
        break missingId;
      }

      id = R.id.dialNum9;
      LinearLayout dialButton9 = rootView.findViewById(id);
      if (dialButton9 == null) {
        break missingId;
      }

      // Nesting does not affect the result, because findViewById searches the whole tree under the
      // root whichever view contains the digits.
      id = R.id.dialer_keyboard;
      LinearLayout dialerKeyboard = rootView.findViewById(id);
      if (dialerKeyboard == null) {
        break missingId;
      }

      id = R.id.dialj;
      LinearLayout dialJ = rootView.findViewById(id);
      if (dialJ == null) {
        break missingId;
      }

      id = R.id.dialx;
      LinearLayout dialX = rootView.findViewById(id);
      if (dialX == null) {
        break missingId;
      }

      // The two image lookups come after the LinearLayouts, so a layout missing an image still has
      // to pass the thirteen earlier checks before failing.
      id = R.id.iv_call_begin;
      ImageView callBeginImage = rootView.findViewById(id);
      if (callBeginImage == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      // phone_num is checked last, so a layout missing only this view still runs all fifteen
      // earlier lookups before the exception.
      id = R.id.phone_num;
      EditText phoneNumEdit = rootView.findViewById(id);
      if (phoneNumEdit == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed. A root that is not a FrameLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityDialer2Binding((FrameLayout) rootView, dialButton0, dialButton1,
          dialButton2, dialButton3, dialButton4, dialButton5, dialButton6, dialButton7, dialButton8,
          dialButton9, dialerKeyboard, dialJ, dialX, callBeginImage, deleteImage, phoneNumEdit);
    }
    // id still holds the value assigned just before the break, which is the absent view's id.
    // getResourceName renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
