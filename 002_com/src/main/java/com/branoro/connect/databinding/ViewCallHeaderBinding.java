/*
 * Gives typed access to the call header: three LinearLayout sections (address book, call keypad
 * and navigation) and an organization text view under a LinearLayout root. The inflate methods
 * inflate the layout, optionally attach it and pass the root to bind. bind finds each child by ID
 * and stops at the first missing one with a NullPointerException that carries its resource name,
 * so a returned binding always holds all four views.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewCallHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressBookLayout;

  @NonNull
  public final LinearLayout callKeypadLayout;

  @NonNull
  public final LinearLayout navLayout;

  @NonNull
  public final TextView organizationText;

  public ViewCallHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressBookLayout, @NonNull LinearLayout callKeypadLayout,
      @NonNull LinearLayout navLayout, @NonNull TextView organizationText) {
    this.rootView = rootView;
    this.addressBookLayout = addressBookLayout;
    this.callKeypadLayout = callKeypadLayout;
    this.navLayout = navLayout;
    this.organizationText = organizationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCallHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added with addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.view_call_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCallHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The order address_book_layout, call_keypad_layout, layout_nav, organization_tv decides which
    // ID is reported when several are absent.
    missingId: {
      id = R.id.address_book_layout;
      LinearLayout addressBookLayout = rootView.findViewById(id);
      if (addressBookLayout == null) {
        break missingId;
      }

      id = R.id.call_keypad_layout;
      LinearLayout callKeypadLayout = rootView.findViewById(id);
      if (callKeypadLayout == null) {
        break missingId;
      }

      // The layout_nav ID fills the navLayout field, and organization_tv fills organizationText.
      id = R.id.layout_nav;
      LinearLayout navLayout = rootView.findViewById(id);
      if (navLayout == null) {
        break missingId;
      }

      id = R.id.organization_tv;
      TextView organizationText = rootView.findViewById(id);
      if (organizationText == null) {
        break missingId;
      }

      return new ViewCallHeaderBinding((LinearLayout) rootView, addressBookLayout, callKeypadLayout,
          navLayout, organizationText);
    }
    // This line is reached only through a break, so id always holds the ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
