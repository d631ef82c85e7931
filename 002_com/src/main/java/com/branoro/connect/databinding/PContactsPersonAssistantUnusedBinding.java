/*
 * Binds a dialog-style layout under a RelativeLayout root that holds a single required TextView,
 * dialogConfirm. inflate builds the tree, and bind looks up that one view, throwing a
 * NullPointerException naming its id if it is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PContactsPersonAssistantUnusedBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView dialogConfirm;

  public PContactsPersonAssistantUnusedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogConfirm) {
    this.rootView = rootView;
    this.dialogConfirm = dialogConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsPersonAssistantUnusedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsPersonAssistantUnusedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout root. With attachToParent true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.p_contacts_person_assistant_unused, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsPersonAssistantUnusedBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error can only ever name dialog_confirm.
    missingId: {
      id = R.id.dialog_confirm;
      TextView dialogConfirm = rootView.findViewById(id);
      if (dialogConfirm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new PContactsPersonAssistantUnusedBinding((RelativeLayout) rootView, dialogConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
