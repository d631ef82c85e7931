/*
 * Holds references to a department row: an arrow, an avatar, a checkbox and a name inside a
 * ConstraintLayout root. inflate creates the row from p_search_recycler_item_dept and optionally
 * adds it to a parent before bind fills in the four children. All four must exist, or bind throws
 * naming the first absent one.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public final class PSearchRecyclerItemDeptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView name;

  public PSearchRecyclerItemDeptBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView arrow, @NonNull AppCompatImageView avatar,
      @NonNull McCheckBox checkbox, @NonNull TextView name) {
    this.root = root;
    this.arrow = arrow;
    this.avatar = avatar;
    this.checkbox = checkbox;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSearchRecyclerItemDeptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchRecyclerItemDeptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the row the parent's layout params without
    // attaching it; addView below attaches it when requested.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_search_recycler_item_dept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchRecyclerItemDeptBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run arrow, avatar, checkbox, name; that order decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = (AppCompatImageView) rootView.findViewById(id);
      if (arrow != null) {
        id = R.id.avatar;
        AppCompatImageView avatar = (AppCompatImageView) rootView.findViewById(id);
        if (avatar != null) {
          id = com.branoro.oss.R.id.checkbox;
          McCheckBox checkbox = (McCheckBox) rootView.findViewById(id);
          if (checkbox != null) {
            id = R.id.name;
            TextView name = (TextView) rootView.findViewById(id);
            if (name != null) {
              // root must be a ConstraintLayout for this cast to succeed.
              return new PSearchRecyclerItemDeptBinding((ConstraintLayout) rootView, arrow, avatar,
                  checkbox, name);
            }
          }
        }
      }
    }
    // id is left at the failed lookup, so if only name is absent the message gives the resource
    // name of name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
