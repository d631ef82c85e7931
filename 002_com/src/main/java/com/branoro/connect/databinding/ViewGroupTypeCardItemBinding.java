/*
 * Binds the view_group_type_card_item layout, whose only bound view is its CardView root, so no
 * child is looked up by id. The inflate overloads inflate the root detached, add it to parent only
 * on request, and hand it to bind, which only checks for null and casts.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewGroupTypeCardItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public ViewGroupTypeCardItemBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupTypeCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupTypeCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_group_type_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupTypeCardItemBinding bind(@NonNull View rootView) {
    // The cast alone would let a null through into the binding, so null is rejected here with an
    // exception that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CardView throws ClassCastException.
    return new ViewGroupTypeCardItemBinding((CardView) rootView);
  }
}
