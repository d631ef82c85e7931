package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.branoro.oss.R;

public final class LayoutDialogEditBinding implements ViewBinding {
  @NonNull
  public final TextInputLayout rootView;

  @NonNull
  public final EditText content;

  public LayoutDialogEditBinding(@NonNull TextInputLayout rootView, @NonNull EditText content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through com.branoro.connect.R explicitly, because the imported R here is
    // com.branoro.oss.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.layout_dialog_edit, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogEditBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing it is reported by name.
    int id;
    missingId: {
      // The content ID resolves through com.branoro.oss.R.
      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a TextInputLayout, which then serves as
      // rootView.
      return new LayoutDialogEditBinding((TextInputLayout) rootView, content);
    }
    // id can only be the content ID here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
