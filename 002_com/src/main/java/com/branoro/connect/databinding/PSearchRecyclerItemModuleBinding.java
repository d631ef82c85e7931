/*
 * Wraps the search list's module row: a ConstraintLayout root with an avatar image, an McButton
 * and a name text view, kept in final fields. The inflate overloads inflate the layout and pass
 * the root to bind. bind finds each child, checks it and builds the binding, and it works the same
 * on a root obtained any other way.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.branoro.wrap.R;

public final class PSearchRecyclerItemModuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final McButton addButton;

  @NonNull
  public final TextView nameText;

  public PSearchRecyclerItemModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull McButton addButton, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.addButton = addButton;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSearchRecyclerItemModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params based on a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchRecyclerItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_search_recycler_item_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchRecyclerItemModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run avatar, then button, then name, and only the first missing view is
      // reported. For example, if both the button and the name are absent, the message names the
      // button id.
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // This id comes from com.gedc.waychat.R rather than com.branoro.wrap.R. It must match the id
      // the layout gives the button.
      id = com.gedc.waychat.R.id.btn_add;
      McButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      return new PSearchRecyclerItemModuleBinding((ConstraintLayout) rootView, avatar, addButton,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
