/*
 * Binds the p_app_category_item layout, a RelativeLayout root with one TextView stored as
 * nameView. The inflate overloads build the view tree and delegate to bind, which can also be
 * given a root inflated by other code. bind either returns a new instance or throws a
 * NullPointerException naming the id it could not find.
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

import com.branoro.wrap.R;

public final class PAppCategoryItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView nameView;

  public PAppCategoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the layout's own root as the returned view, since the inflater
    // would otherwise return the parent; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppCategoryItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The id constant comes from com.branoro.wrap.R although the layout comes from
      // com.branoro.connect.R. findViewById compares only the int.
      id = R.id.name;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      return new PAppCategoryItemBinding((RelativeLayout) rootView, nameView);
    }
    // Reached only through a break, with id still holding the id that was looked up last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
