/*
 * Wraps the search list's subscription row, which has the same children as the module row: a
 * ConstraintLayout root, an avatar image, an McButton and a name text view. The inflate overloads
 * inflate the row layout and hand its root to bind. bind checks each child in turn and either
 * returns the binding or throws, naming the first missing one.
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

public final class PSearchRecyclerItemSubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final McButton addButton;

  @NonNull
  public final TextView nameText;

  public PSearchRecyclerItemSubscriptionBinding(@NonNull ConstraintLayout rootView,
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
  public static PSearchRecyclerItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchRecyclerItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the subscription row's own layout. parent is only consulted for layout params, and it
    // must be non-null if attachToParent is true, since addView is called on it.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_search_recycler_item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchRecyclerItemSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // The button id is taken from com.gedc.waychat.R, while the avatar and name ids come from
      // com.branoro.wrap.R.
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

      return new PSearchRecyclerItemSubscriptionBinding((ConstraintLayout) rootView, avatar,
          addButton, nameText);
    }
    // Reached only by a break, so id holds the failed lookup's id. That id becomes a resource name
    // in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
