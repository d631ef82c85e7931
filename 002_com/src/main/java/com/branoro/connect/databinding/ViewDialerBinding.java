/*
 * Holds typed references to the views of the view_dialer layout so callers can reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands its root to bind. bind
 * looks up each of eighteen required children by id in a fixed order and builds the instance only
 * if all of them are found. The first missing child stops the search and raises a
 * NullPointerException that names that id's resource. Every field is final and is set once in the
 * constructor.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * Implementing ViewBinding lets code that knows only the interface reach the root FrameLayout
 * through getRoot.
 */
public final class ViewDialerBinding implements ViewBinding {
  /**
   * This is the same view that bind searched for the children, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * dialNum0 through dialNum9 are ten key containers, each found by its own id in bind and each
   * required.
   */
  @NonNull
  public final LinearLayout dialNum0;

  @NonNull
  public final LinearLayout dialNum1;

  @NonNull
  public final LinearLayout dialNum2;

  @NonNull
  public final LinearLayout dialNum3;

  @NonNull
  public final LinearLayout dialNum4;

  @NonNull
  public final LinearLayout dialNum5;

  @NonNull
  public final LinearLayout dialNum6;

  @NonNull
  public final LinearLayout dialNum7;

  @NonNull
  public final LinearLayout dialNum8;

  @NonNull
  public final LinearLayout dialNum9;

  @NonNull
  public final LinearLayout dialerKeyboard;

  /**
   * dialj and dialx are required like the digit keys, so bind fails if either id is absent from
   * the layout.
   */
  @NonNull
  public final LinearLayout dialj;

  @NonNull
  public final LinearLayout dialx;

  @NonNull
  public final ImageView ivCallBegin;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHideDialer;

  /**
   * The field is typed as EditText, so the view at phone_num must be an EditText or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText phoneNum;

  @NonNull
  public final TextView textView8;

  /**
   * Stores the views as given without checking them; bind is the path that ensures each one is
   * non-null.
   */
  public ViewDialerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialNum0,
      @NonNull LinearLayout dialNum1, @NonNull LinearLayout dialNum2,
      @NonNull LinearLayout dialNum3, @NonNull LinearLayout dialNum4,
      @NonNull LinearLayout dialNum5, @NonNull LinearLayout dialNum6,
      @NonNull LinearLayout dialNum7, @NonNull LinearLayout dialNum8,
      @NonNull LinearLayout dialNum9, @NonNull LinearLayout dialerKeyboard,
      @NonNull LinearLayout dialj, @NonNull LinearLayout dialx, @NonNull ImageView ivCallBegin,
      @NonNull ImageView ivDelete, @NonNull ImageView ivHideDialer, @NonNull EditText phoneNum,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.dialNum0 = dialNum0;
    this.dialNum1 = dialNum1;
    this.dialNum2 = dialNum2;
    this.dialNum3 = dialNum3;
    this.dialNum4 = dialNum4;
    this.dialNum5 = dialNum5;
    this.dialNum6 = dialNum6;
    this.dialNum7 = dialNum7;
    this.dialNum8 = dialNum8;
    this.dialNum9 = dialNum9;
    this.dialerKeyboard = dialerKeyboard;
    this.dialj = dialj;
    this.dialx = dialx;
    this.ivCallBegin = ivCallBegin;
    this.ivDelete = ivDelete;
    this.ivHideDialer = ivHideDialer;
    this.phoneNum = phoneNum;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so the inflater
    // returns the layout's own root rather than the parent, and bind gets that root. The parent
    // still supplies layout params. The parent must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.view_dialer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialerBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // A failed lookup breaks out of this labelled block, which skips the return and falls through
    // to the throw. For example, if dialNum3 is absent, id is R.id.dialNum3 when the block exits,
    // and dialNum4 onward are never searched.
    missingId: {
      id = R.id.dialNum0;
      LinearLayout dialNum0 = rootView.findViewById(id);
      if (dialNum0 == null) {
        break missingId;
      }

      id = R.id.dialNum1;
      LinearLayout dialNum1 = rootView.findViewById(id);
      if (dialNum1 == null) {
        break missingId;
      }

      id = R.id.dialNum2;
      LinearLayout dialNum2 = rootView.findViewById(id);
      if (dialNum2 == null) {
        break missingId;
      }

      id = R.id.dialNum3;
      LinearLayout dialNum3 = rootView.findViewById(id);
      if (dialNum3 == null) {
        break missingId;
      }

      id = R.id.dialNum4;
      LinearLayout dialNum4 = rootView.findViewById(id);
      if (dialNum4 == null) {
        break missingId;
      }

      id = R.id.dialNum5;
      LinearLayout dialNum5 = rootView.findViewById(id);
      if (dialNum5 == null) {
        break missingId;
      }

      id = R.id.dialNum6;
      LinearLayout dialNum6 = rootView.findViewById(id);
      if (dialNum6 == null) {
        break missingId;
      }

      id = R.id.dialNum7;
      LinearLayout dialNum7 = rootView.findViewById(id);
      if (dialNum7 == null) {
        break missingId;
      }

      id = R.id.dialNum8;
      LinearLayout dialNum8 = rootView.findViewById(id);
      if (dialNum8 == null) {
        break missingId;
      }

      id = R.id.dialNum9;
      LinearLayout dialNum9 = rootView.findViewById(id);
      if (dialNum9 == null) {
        break missingId;
      }

      id = R.id.dialer_keyboard;
      LinearLayout dialerKeyboard = rootView.findViewById(id);
      if (dialerKeyboard == null) {
        break missingId;
      }

      id = R.id.dialj;
      LinearLayout dialj = rootView.findViewById(id);
      if (dialj == null) {
        break missingId;
      }

      id = R.id.dialx;
      LinearLayout dialx = rootView.findViewById(id);
      if (dialx == null) {
        break missingId;
      }

      id = R.id.iv_call_begin;
      ImageView ivCallBegin = rootView.findViewById(id);
      if (ivCallBegin == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_hide_dialer;
      ImageView ivHideDialer = rootView.findViewById(id);
      if (ivHideDialer == null) {
        break missingId;
      }

      id = R.id.phone_num;
      EditText phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here, after all eighteen lookups have succeeded.
      return new ViewDialerBinding((FrameLayout) rootView, dialNum0, dialNum1, dialNum2, dialNum3,
          dialNum4, dialNum5, dialNum6, dialNum7, dialNum8, dialNum9, dialerKeyboard, dialj, dialx,
          ivCallBegin, ivDelete, ivHideDialer, phoneNum, textView8);
    }
    // Reached only through a break; getResourceName turns the integer id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
