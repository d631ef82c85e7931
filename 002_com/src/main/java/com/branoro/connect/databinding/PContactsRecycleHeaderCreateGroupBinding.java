/*
 * Binds a header holding two LinearLayout buttons, private_group_create_btn and select_dept_btn.
 * inflateInto inflates the layout straight into the caller's parent and then binds that parent.
 * rootView is therefore the caller's ViewGroup, and the buttons are found among its descendants.
 * The class offers no inflate that returns a detached root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PContactsRecycleHeaderCreateGroupBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout privateGroupCreateBtn;

  @NonNull
  public final LinearLayout selectDeptBtn;

  public PContactsRecycleHeaderCreateGroupBinding(@NonNull View rootView,
      @NonNull LinearLayout privateGroupCreateBtn, @NonNull LinearLayout selectDeptBtn) {
    this.rootView = rootView;
    this.privateGroupCreateBtn = privateGroupCreateBtn;
    this.selectDeptBtn = selectDeptBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsRecycleHeaderCreateGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.private_group_create_btn;
      LinearLayout privateGroupCreateBtn = rootView.findViewById(id);
      if (privateGroupCreateBtn == null) {
        break missingId;
      }

      id = R.id.select_dept_btn;
      LinearLayout selectDeptBtn = rootView.findViewById(id);
      if (selectDeptBtn == null) {
        break missingId;
      }

      // rootView is passed without a cast, so a root of any View type is accepted.
      return new PContactsRecycleHeaderCreateGroupBinding(rootView, privateGroupCreateBtn,
          selectDeptBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PContactsRecycleHeaderCreateGroupBinding inflateInto(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // named NullPointerException.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout to it. The return
    // value is dropped because bind searches from parent.
    inflater.inflate(R.layout.p_contacts_recycle_header_create_group, parent);
    return bind(parent);
  }
}
