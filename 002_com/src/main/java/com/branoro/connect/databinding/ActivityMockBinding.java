/*
 * Wraps the activity_mock layout, exposing its LinearLayout root and, as commandInput, the single
 * EditText found under id cmd. Both inflate overloads end in bind, which throws a
 * NullPointerException naming cmd's resource when that view is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityMockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText commandInput;

  public ActivityMockBinding(@NonNull LinearLayout rootView, @NonNull EditText commandInput) {
    this.rootView = rootView;
    this.commandInput = commandInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root can resolve its layout params. Attachment happens in the
    // next step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cmd;
      EditText commandInput = (EditText) rootView.findViewById(id);
      if (commandInput == null) {
        break missingId;
      }

      return new ActivityMockBinding((LinearLayout) rootView, commandInput);
    }
    // Reached only through break, so id still holds R.id.cmd, the one lookup this binding makes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
