/*
 * Gives typed access to the two edit fields of view_im_rekey, so calling code reads an old and a
 * new value from one RelativeLayout root. inflate produces the root detached, adds it to parent
 * only on request, and then calls bind. bind looks up newKey first and oldKey second and throws a
 * NullPointerException naming the first id it does not find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * Binding for view_im_rekey with two required edit fields. Field names differ from ids:
 * newKeyInput is R.id.newKey and oldKeyInput is R.id.oldKey.
 */
public final class ViewImRekeyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText newKeyInput;

  @NonNull
  public final AppCompatEditText oldKeyInput;

  public ViewImRekeyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText newKeyInput, @NonNull AppCompatEditText oldKeyInput) {
    this.rootView = rootView;
    this.newKeyInput = newKeyInput;
    this.oldKeyInput = oldKeyInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImRekeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImRekeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the layout root, not parent, is what bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.view_im_rekey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImRekeyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // A break jumps to the throw with id holding the failed lookup; if both fields are missing,
    // only newKey is reported, because it is looked up first.
    missingId: {
      id = R.id.newKey;
      AppCompatEditText newKeyInput = rootView.findViewById(R.id.newKey);
      if (newKeyInput == null) {
        break missingId;
      }

      id = R.id.oldKey;
      AppCompatEditText oldKeyInput = rootView.findViewById(R.id.oldKey);
      if (oldKeyInput == null) {
        break missingId;
      }

      // Arguments go in new-then-old order to match the constructor; both have the same type, so
      // swapping them would compile and silently exchange the two inputs.
      return new ViewImRekeyBinding((RelativeLayout) rootView, newKeyInput, oldKeyInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
