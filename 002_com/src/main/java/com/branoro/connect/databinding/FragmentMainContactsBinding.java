/*
 * Wraps the inflated fragment_main_contacts layout, a LinearLayout root holding five buttons and a
 * ProgressButton, and exposes each as a final field. Callers can inflate the layout through either
 * inflate method, both of which end in bind, or pass an already inflated view straight to bind.
 * bind looks the six views up in a fixed order and stops at the first one it cannot find. Instead
 * of returning a partly filled binding, it then throws a NullPointerException that names that
 * view's resource.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.commonui.widget.ProgressButton;
import com.branoro.connect.R;

public final class FragmentMainContactsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnLm;

  @NonNull
  public final Button btnOrganization;

  @NonNull
  public final Button btnTest1;

  @NonNull
  public final Button btnTest2;

  @NonNull
  public final Button btnTest3;

  @NonNull
  public final ProgressButton progressButton;

  /**
   * Stores the views as given, without lookups or null checks; bind is the path that ensures each
   * field holds a view found under the root.
   */
  public FragmentMainContactsBinding(@NonNull LinearLayout rootView, @NonNull Button btnLm,
      @NonNull Button btnOrganization, @NonNull Button btnTest1, @NonNull Button btnTest2,
      @NonNull Button btnTest3, @NonNull ProgressButton progressButton) {
    this.rootView = rootView;
    this.btnLm = btnLm;
    this.btnOrganization = btnOrganization;
    this.btnTest1 = btnTest1;
    this.btnTest2 = btnTest2;
    this.btnTest3 = btnTest3;
    this.progressButton = progressButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params for the root here; the root is attached by
    // addView below, so attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_main_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainContactsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Example: if btn_test2 is absent, the first three lookups succeed, id is left at
    // R.id.btn_test2, the break skips the return, and the message names btn_test2.
    missingId: {
      id = R.id.btn_lm;
      Button btnLm = rootView.findViewById(R.id.btn_lm);
      if (btnLm == null) {
        break missingId;
      }

      id = R.id.btn_organization;
      Button btnOrganization = rootView.findViewById(R.id.btn_organization);
      if (btnOrganization == null) {
        break missingId;
      }

      id = R.id.btn_test1;
      Button btnTest1 = rootView.findViewById(R.id.btn_test1);
      if (btnTest1 == null) {
        break missingId;
      }

      id = R.id.btn_test2;
      Button btnTest2 = rootView.findViewById(R.id.btn_test2);
      if (btnTest2 == null) {
        break missingId;
      }

      id = R.id.btn_test3;
      Button btnTest3 = rootView.findViewById(R.id.btn_test3);
      if (btnTest3 == null) {
        break missingId;
      }

      id = R.id.progress_button;
      ProgressButton progressButton = rootView.findViewById(R.id.progress_button);
      if (progressButton == null) {
        break missingId;
      }

      return new FragmentMainContactsBinding((LinearLayout) rootView, btnLm, btnOrganization,
          btnTest1, btnTest2, btnTest3, progressButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
