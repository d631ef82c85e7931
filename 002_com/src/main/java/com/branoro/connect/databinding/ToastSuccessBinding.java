/*
 * Gives typed access to the views of the toast_success layout: a RelativeLayout root holding one
 * ImageView and one TextView. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by id and builds the holder only when every lookup succeeds. bind can also
 * be called on its own for a tree that was inflated elsewhere.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ToastSuccessBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView toastImg;

  @NonNull
  public final TextView toastTv;

  /**
   * Stores the views as given. Only bind checks that they are non-null and come from the same
   * tree.
   */
  public ToastSuccessBinding(@NonNull RelativeLayout root, @NonNull ImageView toastImg,
      @NonNull TextView toastTv) {
    this.root = root;
    this.toastImg = toastImg;
    this.toastTv = toastTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToastSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the inflater build layout params from
    // it, and the code then attaches by hand. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.toast_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The ids are checked in order, so when both views are absent the message names toast_img.
    missingId: {
      id = R.id.toast_img;
      ImageView toastImg = rootView.findViewById(id);
      if (toastImg == null) {
        break missingId;
      }

      id = R.id.toast_tv;
      TextView toastTv = rootView.findViewById(id);
      if (toastTv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ToastSuccessBinding((RelativeLayout) rootView, toastImg, toastTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
