/*
 * Binds the contact-creation form, a ScrollView whose children include an arrow icon, a checkbox,
 * several row LinearLayouts, organization views, a tips text and a nested divider layout. inflate
 * loads the layout and passes it to bind. bind resolves twelve children in order and throws with
 * the resource name of the first missing one. The divider row is held as its own
 * ViewCommonLineMarginLeftBinding rather than as a plain view, so its inner views are reached
 * through that nested binding.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class FragmentContactCreateBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView computerText;

  @NonNull
  public final LinearLayout contactCommonLayout;

  @NonNull
  public final LinearLayout contactComputerLayout;

  @NonNull
  public final LinearLayout contactGroupLayout;

  /**
   * Nested binding for the included divider, built in bind from the view with ID
   * contact_group_ll_line.
   */
  @NonNull
  public final ViewCommonLineMarginLeftBinding contactGroupLine;

  @NonNull
  public final LinearLayout contactOrganizationLayout;

  @NonNull
  public final LinearLayout contactSessionLayout;

  @NonNull
  public final LinearLayout organizationContainer;

  @NonNull
  public final TextView organizationText;

  @NonNull
  public final TextView chooseTipsText;

  /**
   * Stores the views and the nested binding unchecked; bind is the path that makes sure each one
   * was found first.
   */
  public FragmentContactCreateBinding(@NonNull ScrollView root, @NonNull ImageView arrow,
      @NonNull CheckBox checkbox, @NonNull TextView computerText,
      @NonNull LinearLayout contactCommonLayout, @NonNull LinearLayout contactComputerLayout,
      @NonNull LinearLayout contactGroupLayout, @NonNull ViewCommonLineMarginLeftBinding contactGroupLine,
      @NonNull LinearLayout contactOrganizationLayout, @NonNull LinearLayout contactSessionLayout,
      @NonNull LinearLayout organizationContainer, @NonNull TextView organizationText,
      @NonNull TextView chooseTipsText) {
    this.root = root;
    this.arrow = arrow;
    this.checkbox = checkbox;
    this.computerText = computerText;
    this.contactCommonLayout = contactCommonLayout;
    this.contactComputerLayout = contactComputerLayout;
    this.contactGroupLayout = contactGroupLayout;
    this.contactGroupLine = contactGroupLine;
    this.contactOrganizationLayout = contactOrganizationLayout;
    this.contactSessionLayout = contactSessionLayout;
    this.organizationContainer = organizationContainer;
    this.organizationText = organizationText;
    this.chooseTipsText = chooseTipsText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContactCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's ScrollView root for bind; attaching
    // happens afterwards through addView and requires a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.fragment_contact_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactCreateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks to the throw after this block; id keeps the failing ID so the message
    // names it.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = com.branoro.oss.R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.computer_tv;
      TextView computerText = rootView.findViewById(id);
      if (computerText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.contact_common_ll;
      LinearLayout contactCommonLayout = rootView.findViewById(id);
      if (contactCommonLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.contact_computer_ll;
      LinearLayout contactComputerLayout = rootView.findViewById(id);
      if (contactComputerLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.contact_group_ll;
      LinearLayout contactGroupLayout = rootView.findViewById(id);
      if (contactGroupLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.contact_group_ll_line;
      // Looked up as a plain View because here only its presence is checked; the nested binding's
      // own bind receives it next.
      View contactGroupLine = rootView.findViewById(id);
      if (contactGroupLine == null) {
        break missingId;
      }
      // Built before the remaining lookups run, so if a later child turns out to be missing, this
      // nested binding is discarded when the throw below runs.
      ViewCommonLineMarginLeftBinding binding_contactGroupLine = ViewCommonLineMarginLeftBinding.bind(contactGroupLine);

      id = com.branoro.connect.R.id.contact_organization_ll;
      LinearLayout contactOrganizationLayout = rootView.findViewById(id);
      if (contactOrganizationLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.contact_session_ll;
      LinearLayout contactSessionLayout = rootView.findViewById(id);
      if (contactSessionLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.container_organization;
      LinearLayout organizationContainer = rootView.findViewById(id);
      if (organizationContainer == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.organization_tv;
      TextView organizationText = rootView.findViewById(id);
      if (organizationText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_choose_tips;
      TextView chooseTipsText = rootView.findViewById(id);
      if (chooseTipsText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; rootView must be a ScrollView for the cast,
      // and the nested binding is passed in place of the raw divider view.
      return new FragmentContactCreateBinding((ScrollView) rootView, arrow, checkbox, computerText,
          contactCommonLayout, contactComputerLayout, contactGroupLayout, binding_contactGroupLine,
          contactOrganizationLayout, contactSessionLayout, organizationContainer, organizationText,
          chooseTipsText);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
