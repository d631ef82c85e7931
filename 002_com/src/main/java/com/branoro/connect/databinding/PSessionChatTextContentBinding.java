/*
 * Binds the p_session_chat_text_content layout to its one McLinkTextView after inflating the
 * layout directly into a caller-supplied parent. The parent then acts as root, and bind fails with
 * a NullPointerException naming the text id if that view is missing below it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.textview.McLinkTextView;
import com.branoro.connect.R;

public final class PSessionChatTextContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final McLinkTextView text;

  public PSessionChatTextContentBinding(@NonNull View rootView,
      @NonNull McLinkTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatTextContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the annotation does not check at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.p_session_chat_text_content, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionChatTextContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so text may sit at any depth in
      // the inflated views.
      id = R.id.text;
      McLinkTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new PSessionChatTextContentBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
