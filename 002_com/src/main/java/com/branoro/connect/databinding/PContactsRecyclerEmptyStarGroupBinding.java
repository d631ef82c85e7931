/*
 * Wraps the empty star-group placeholder, a layout that is a single TextView. inflate builds
 * p_contacts_recycler_empty_star_group, and bind only casts the root.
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

public final class PContactsRecyclerEmptyStarGroupBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  public PContactsRecyclerEmptyStarGroupBinding(@NonNull TextView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static PContactsRecyclerEmptyStarGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the view is added to parent after inflating, so parent must not be
   * null then.
   */
  @NonNull
  public static PContactsRecyclerEmptyStarGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_contacts_recycler_empty_star_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecyclerEmptyStarGroupBinding bind(@NonNull View rootView) {
    // With no child lookups this is the only null check, and it names the parameter in the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    return new PContactsRecyclerEmptyStarGroupBinding((TextView) rootView);
  }
}
