/*
 * Wraps a category title row whose layout is a single TextView, so there are no children to look
 * up. bind casts the given view and uses it as both root and title, and inflate creates that view
 * from p_search_recycler_item_category_title first.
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

public final class PSearchRecyclerItemCategoryTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView title;

  public PSearchRecyclerItemCategoryTitleBinding(@NonNull TextView rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PSearchRecyclerItemCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchRecyclerItemCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so a null parent only fails when attachToParent is true.
    View root = inflater.inflate(R.layout.p_search_recycler_item_category_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchRecyclerItemCategoryTitleBinding bind(@NonNull View rootView) {
    // Unlike the other bind methods, this one checks for null itself, since no findViewById call
    // would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a TextView causes ClassCastException here; the same object then fills
    // both fields.
    TextView title = (TextView) rootView;
    return new PSearchRecyclerItemCategoryTitleBinding(title, title);
  }
}
