/*
 * Wraps the view_chat_pop_item_popup_list layout, whose root is a single TextView with no
 * children. As a result, rootView and textView always refer to one object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewChatPopItemPopupListBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public ViewChatPopItemPopupListBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatPopItemPopupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatPopItemPopupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_pop_item_popup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatPopItemPopupListBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException with the message "rootView" instead of a
    // failure at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is needed, because the root itself is the text view. The cast throws
    // ClassCastException if the root is any other type.
    TextView textView = (TextView) rootView;

    return new ViewChatPopItemPopupListBinding((TextView) rootView, textView);
  }
}
