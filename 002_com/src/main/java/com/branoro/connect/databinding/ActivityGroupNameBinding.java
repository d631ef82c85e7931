/*
 * Binds the activity_group_name layout's RelativeLayout root and its two children, an ImageButton
 * and a TextInputEditText, to final fields. bind finds both by id and either builds the object or
 * throws an exception carrying the missing view's resource name. The inflate overloads are thin
 * wrappers that inflate the layout first and then call bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.branoro.connect.R;

public final class ActivityGroupNameBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton groupNameClear;

  @NonNull
  public final TextInputEditText groupNameEt;

  public ActivityGroupNameBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton groupNameClear, @NonNull TextInputEditText groupNameEt) {
    this.rootView = rootView;
    this.groupNameClear = groupNameClear;
    this.groupNameEt = groupNameEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_name, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupNameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // groupNameClear is checked first, so if both children are absent the error names
      // group_name_clear.
      id = R.id.group_name_clear;
      ImageButton groupNameClear = rootView.findViewById(id);
      if (groupNameClear == null) {
        break missingId;
      }

      id = R.id.group_name_et;
      TextInputEditText groupNameEt = rootView.findViewById(id);
      if (groupNameEt == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a different root type throws ClassCastException here.
      return new ActivityGroupNameBinding((RelativeLayout) rootView, groupNameClear, groupNameEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
