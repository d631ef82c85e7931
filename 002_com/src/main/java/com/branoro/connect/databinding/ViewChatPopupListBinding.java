/*
 * Wraps the inflated view_chat_popup_list layout in an object holding typed references to its
 * LinearLayout root and its RecyclerView, so callers look the views up once instead of calling
 * findViewById each time. Both inflate overloads build the view tree and pass it to bind, which
 * finds the child by id and throws if it is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewChatPopupListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself to LinearLayout for this field.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RecyclerView rvPopup;

  public ViewChatPopupListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull RecyclerView rvPopup) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.rvPopup = rvPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatPopupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatPopupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below, so the parent only
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.view_chat_popup_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatPopupListBinding bind(@NonNull View rootView) {
    LinearLayout containerLayout = (LinearLayout) rootView;

    // Breaking out leaves id set to the missing view.
    int id;
    missingId: {
      id = R.id.rv_popup;
      RecyclerView rvPopup = (RecyclerView) rootView.findViewById(id);
      if (rvPopup == null) {
        break missingId;
      }

      return new ViewChatPopupListBinding((LinearLayout) rootView, containerLayout, rvPopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
