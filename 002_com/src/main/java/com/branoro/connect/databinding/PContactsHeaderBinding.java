/*
 * Holds typed references to the header views of the p_contacts_header layout. These are image
 * buttons, the LinearLayoutCompat rows around them, an assistant row and an included search
 * layout. inflate builds the tree and calls bind, which resolves thirteen IDs in a fixed order.
 * bind stops at the first missing one with a NullPointerException naming it. The search child is
 * wrapped in its own ViewMcGrayCommonSearchBinding instead of being kept as a plain view, so
 * callers reach its parts through that nested binding.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PContactsHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton assistantImage;

  @NonNull
  public final LinearLayoutCompat fileTranLayout;

  /**
   * Looked up under the ID group_ib, not group_image.
   */
  @NonNull
  public final AppCompatImageButton groupImage;

  @NonNull
  public final LinearLayoutCompat groupLayout;

  @NonNull
  public final LinearLayoutCompat navLayout;

  /**
   * Looked up under the ID organization_ib.
   */
  @NonNull
  public final AppCompatImageButton organizationImage;

  @NonNull
  public final LinearLayoutCompat organizationLayout;

  @NonNull
  public final AppCompatImageButton pcImage;

  @NonNull
  public final RelativeLayout personAssistantLayout;

  @NonNull
  public final TextView personAssistantName;

  /**
   * A nested binding built from the view with ID search, not the view itself.
   */
  @NonNull
  public final ViewMcGrayCommonSearchBinding search;

  /**
   * Looked up under the ID service_no_ib.
   */
  @NonNull
  public final AppCompatImageButton serviceNoImage;

  @NonNull
  public final LinearLayoutCompat serviceNoLayout;

  /**
   * The parameters follow the field order, and bind passes its arguments in that same order. A new
   * field needs a matching parameter here and a matching argument in bind.
   */
  public PContactsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton assistantImage, @NonNull LinearLayoutCompat fileTranLayout,
      @NonNull AppCompatImageButton groupImage, @NonNull LinearLayoutCompat groupLayout,
      @NonNull LinearLayoutCompat navLayout, @NonNull AppCompatImageButton organizationImage,
      @NonNull LinearLayoutCompat organizationLayout, @NonNull AppCompatImageButton pcImage,
      @NonNull RelativeLayout personAssistantLayout, @NonNull TextView personAssistantName,
      @NonNull ViewMcGrayCommonSearchBinding search,
      @NonNull AppCompatImageButton serviceNoImage,
      @NonNull LinearLayoutCompat serviceNoLayout) {
    this.rootView = rootView;
    this.assistantImage = assistantImage;
    this.fileTranLayout = fileTranLayout;
    this.groupImage = groupImage;
    this.groupLayout = groupLayout;
    this.navLayout = navLayout;
    this.organizationImage = organizationImage;
    this.organizationLayout = organizationLayout;
    this.pcImage = pcImage;
    this.personAssistantLayout = personAssistantLayout;
    this.personAssistantName = personAssistantName;
    this.search = search;
    this.serviceNoImage = serviceNoImage;
    this.serviceNoLayout = serviceNoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the header's root gets no layout params until a caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params, but the inflater does not
    // attach it. Attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.p_contacts_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID name.
    int id;
    missingId: {
      // Lookups run in this order, so if both assistant_image and pc_image are missing, the
      // message names assistant_image.
      id = R.id.assistant_image;
      AppCompatImageButton assistantImage = rootView.findViewById(id);
      if (assistantImage == null) {
        break missingId;
      }

      id = R.id.file_tran_layout;
      LinearLayoutCompat fileTranLayout = rootView.findViewById(id);
      if (fileTranLayout == null) {
        break missingId;
      }

      id = R.id.group_ib;
      AppCompatImageButton groupImage = rootView.findViewById(id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.group_layout;
      LinearLayoutCompat groupLayout = rootView.findViewById(id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.nav_layout;
      LinearLayoutCompat navLayout = rootView.findViewById(id);
      if (navLayout == null) {
        break missingId;
      }

      id = R.id.organization_ib;
      AppCompatImageButton organizationImage = rootView.findViewById(id);
      if (organizationImage == null) {
        break missingId;
      }

      id = R.id.organization_layout;
      LinearLayoutCompat organizationLayout = rootView.findViewById(id);
      if (organizationLayout == null) {
        break missingId;
      }

      id = R.id.pc_image;
      AppCompatImageButton pcImage = rootView.findViewById(id);
      if (pcImage == null) {
        break missingId;
      }

      id = R.id.person_assistant_layout;
      RelativeLayout personAssistantLayout = rootView.findViewById(id);
      if (personAssistantLayout == null) {
        break missingId;
      }

      id = R.id.person_assistant_name;
      TextView personAssistantName = rootView.findViewById(id);
      if (personAssistantName == null) {
        break missingId;
      }

      id = R.id.search;
      // Kept as a plain View and handed to ViewMcGrayCommonSearchBinding.bind at once. So that
      // nested bind runs before service_no_ib and service_no_layout are checked.
      View search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }
      ViewMcGrayCommonSearchBinding searchBinding = ViewMcGrayCommonSearchBinding.bind(search);

      id = R.id.service_no_ib;
      AppCompatImageButton serviceNoImage = rootView.findViewById(id);
      if (serviceNoImage == null) {
        break missingId;
      }

      id = R.id.service_no_layout;
      LinearLayoutCompat serviceNoLayout = rootView.findViewById(id);
      if (serviceNoLayout == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root element. searchBinding is stored in the search field in
      // place of the raw view.
      return new PContactsHeaderBinding((LinearLayout) rootView, assistantImage, fileTranLayout,
          groupImage, groupLayout, navLayout, organizationImage, organizationLayout, pcImage,
          personAssistantLayout, personAssistantName, searchBinding, serviceNoImage,
          serviceNoLayout);
    }
    // id names the failed lookup. For example, it is R.id.service_no_layout if every earlier view
    // was found. getResourceName turns it into package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
