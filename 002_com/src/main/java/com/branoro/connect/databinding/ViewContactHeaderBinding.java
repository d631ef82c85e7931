/*
 * Binds the view_contact_header layout, whose root is a LinearLayout, to twenty-six typed child
 * references, so callers can reach its images, texts, layouts and divider views without their own
 * lookups. Either inflate overload builds the tree and forwards it to bind, and bind can also be
 * used on a header view obtained some other way. bind looks the children up one at a time in a
 * fixed order. It constructs the binding only once every lookup has succeeded, so a returned
 * binding never holds a null reference. Every id used here comes from the com.branoro.connect R
 * class.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewContactHeaderBinding implements ViewBinding {
  /**
   * This is the inflated root returned by getRoot. bind fills it by casting, so a root that is not
   * a LinearLayout fails at construction rather than during the lookups.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView addressBookImage;

  @NonNull
  public final RelativeLayout addressBookLayout;

  @NonNull
  public final ImageView contentGroupImage;

  @NonNull
  public final TextView contentGroupText;

  @NonNull
  public final ImageView contentSpecialFocusImage;

  @NonNull
  public final RelativeLayout groupLayout;

  /**
   * There are two separate arrow images with distinct ids, img_right_arrow and iv_right_arrow;
   * both must be present or bind throws.
   */
  @NonNull
  public final ImageView imgRightArrow;

  @NonNull
  public final ImageView ivRightArrow;

  /**
   * This is a LinearLayout found by the layout_nav id. It is distinct from rootView unless the
   * root itself carries that id, because findViewById also checks the view it is called on.
   */
  @NonNull
  public final LinearLayout layoutNav;

  @NonNull
  public final ImageView organizationIv;

  @NonNull
  public final RelativeLayout organizationLayout;

  /**
   * This is typed as a plain View, so bind accepts whatever widget the layout uses for
   * organization_layout_div; only View's own methods are available through it.
   */
  @NonNull
  public final View organizationLayoutDiv;

  @NonNull
  public final TextView organizationTv;

  @NonNull
  public final ImageView pcImage;

  @NonNull
  public final RelativeLayout pcLayout;

  /**
   * This is also a plain View, so pc_layout_line may be any widget type.
   */
  @NonNull
  public final View pcLayoutLine;

  @NonNull
  public final RelativeLayout pcLayoutOuter;

  @NonNull
  public final ImageView serviceIv;

  @NonNull
  public final RelativeLayout serviceLayout;

  @NonNull
  public final TextView serviceTv;

  @NonNull
  public final ImageView snsFocusImage;

  @NonNull
  public final RelativeLayout snsFocusLayout;

  @NonNull
  public final RelativeLayout specialFocusLayout;

  @NonNull
  public final ImageView supplierImage;

  @NonNull
  public final RelativeLayout supplierLayout;

  @NonNull
  public final TextView textRoster;

  /**
   * The constructor stores the references as given without checking them. bind is the path that
   * guarantees none is null, so a direct caller must pass non-null views itself.
   */
  public ViewContactHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addressBookImage, @NonNull RelativeLayout addressBookLayout,
      @NonNull ImageView contentGroupImage, @NonNull TextView contentGroupText,
      @NonNull ImageView contentSpecialFocusImage, @NonNull RelativeLayout groupLayout,
      @NonNull ImageView imgRightArrow, @NonNull ImageView ivRightArrow,
      @NonNull LinearLayout layoutNav, @NonNull ImageView organizationIv,
      @NonNull RelativeLayout organizationLayout, @NonNull View organizationLayoutDiv,
      @NonNull TextView organizationTv, @NonNull ImageView pcImage,
      @NonNull RelativeLayout pcLayout, @NonNull View pcLayoutLine,
      @NonNull RelativeLayout pcLayoutOuter, @NonNull ImageView serviceIv,
      @NonNull RelativeLayout serviceLayout, @NonNull TextView serviceTv,
      @NonNull ImageView snsFocusImage, @NonNull RelativeLayout snsFocusLayout,
      @NonNull RelativeLayout specialFocusLayout, @NonNull ImageView supplierImage,
      @NonNull RelativeLayout supplierLayout, @NonNull TextView textRoster) {
    this.rootView = rootView;
    this.addressBookImage = addressBookImage;
    this.addressBookLayout = addressBookLayout;
    this.contentGroupImage = contentGroupImage;
    this.contentGroupText = contentGroupText;
    this.contentSpecialFocusImage = contentSpecialFocusImage;
    this.groupLayout = groupLayout;
    this.imgRightArrow = imgRightArrow;
    this.ivRightArrow = ivRightArrow;
    this.layoutNav = layoutNav;
    this.organizationIv = organizationIv;
    this.organizationLayout = organizationLayout;
    this.organizationLayoutDiv = organizationLayoutDiv;
    this.organizationTv = organizationTv;
    this.pcImage = pcImage;
    this.pcLayout = pcLayout;
    this.pcLayoutLine = pcLayoutLine;
    this.pcLayoutOuter = pcLayoutOuter;
    this.serviceIv = serviceIv;
    this.serviceLayout = serviceLayout;
    this.serviceTv = serviceTv;
    this.snsFocusImage = snsFocusImage;
    this.snsFocusLayout = snsFocusLayout;
    this.specialFocusLayout = specialFocusLayout;
    this.supplierImage = supplierImage;
    this.supplierLayout = supplierLayout;
    this.textRoster = textRoster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attaching, so the root's layout attributes from the XML
    // are not turned into layout params for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. Attaching is done afterwards with addView,
    // which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.view_contact_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookups run in this fixed order, and each one overwrites id before searching. When one
      // fails, id still holds that child's id for the message below, and every later lookup is
      // skipped.
      id = R.id.address_book_image;
      ImageView addressBookImage = rootView.findViewById(id);
      if (addressBookImage == null) {
        break missingId;
      }

      id = R.id.address_book_layout;
      RelativeLayout addressBookLayout = rootView.findViewById(id);
      if (addressBookLayout == null) {
        break missingId;
      }

      id = R.id.content_group_image;
      ImageView contentGroupImage = rootView.findViewById(id);
      if (contentGroupImage == null) {
        break missingId;
      }

      id = R.id.content_group_text;
      TextView contentGroupText = rootView.findViewById(id);
      if (contentGroupText == null) {
        break missingId;
      }

      id = R.id.content_special_focus_image;
      ImageView contentSpecialFocusImage = rootView.findViewById(id);
      if (contentSpecialFocusImage == null) {
        break missingId;
      }

      id = R.id.group_layout;
      RelativeLayout groupLayout = rootView.findViewById(id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.img_right_arrow;
      ImageView imgRightArrow = rootView.findViewById(id);
      if (imgRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = rootView.findViewById(id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.layout_nav;
      LinearLayout layoutNav = rootView.findViewById(id);
      if (layoutNav == null) {
        break missingId;
      }

      id = R.id.organization_iv;
      ImageView organizationIv = rootView.findViewById(id);
      if (organizationIv == null) {
        break missingId;
      }

      id = R.id.organization_layout;
      RelativeLayout organizationLayout = rootView.findViewById(id);
      if (organizationLayout == null) {
        break missingId;
      }

      id = R.id.organization_layout_div;
      View organizationLayoutDiv = rootView.findViewById(id);
      if (organizationLayoutDiv == null) {
        break missingId;
      }

      id = R.id.organization_tv;
      TextView organizationTv = rootView.findViewById(id);
      if (organizationTv == null) {
        break missingId;
      }

      id = R.id.pc_image;
      ImageView pcImage = rootView.findViewById(id);
      if (pcImage == null) {
        break missingId;
      }

      // For example, if pc_layout were absent but every earlier child present, this lookup breaks
      // out with id set to R.id.pc_layout. The exception then reads "Missing required view with
      // ID: " followed by that id's full name ending in id/pc_layout.
      id = R.id.pc_layout;
      RelativeLayout pcLayout = rootView.findViewById(id);
      if (pcLayout == null) {
        break missingId;
      }

      id = R.id.pc_layout_line;
      View pcLayoutLine = rootView.findViewById(id);
      if (pcLayoutLine == null) {
        break missingId;
      }

      id = R.id.pc_layout_outer;
      RelativeLayout pcLayoutOuter = rootView.findViewById(id);
      if (pcLayoutOuter == null) {
        break missingId;
      }

      id = R.id.service_iv;
      ImageView serviceIv = rootView.findViewById(id);
      if (serviceIv == null) {
        break missingId;
      }

      id = R.id.service_layout;
      RelativeLayout serviceLayout = rootView.findViewById(id);
      if (serviceLayout == null) {
        break missingId;
      }

      id = R.id.service_tv;
      TextView serviceTv = rootView.findViewById(id);
      if (serviceTv == null) {
        break missingId;
      }

      id = R.id.sns_focus_image;
      ImageView snsFocusImage = rootView.findViewById(id);
      if (snsFocusImage == null) {
        break missingId;
      }

      id = R.id.sns_focus_layout;
      RelativeLayout snsFocusLayout = rootView.findViewById(id);
      if (snsFocusLayout == null) {
        break missingId;
      }

      id = R.id.special_focus_layout;
      RelativeLayout specialFocusLayout = rootView.findViewById(id);
      if (specialFocusLayout == null) {
        break missingId;
      }

      id = R.id.supplier_image;
      ImageView supplierImage = rootView.findViewById(id);
      if (supplierImage == null) {
        break missingId;
      }

      id = R.id.supplier_layout;
      RelativeLayout supplierLayout = rootView.findViewById(id);
      if (supplierLayout == null) {
        break missingId;
      }

      // This is the last lookup; text_roster must be present too, since no child of this layout is
      // optional.
      id = R.id.text_roster;
      TextView textRoster = rootView.findViewById(id);
      if (textRoster == null) {
        break missingId;
      }

      // This is reached only after all twenty-six lookups succeed. The LinearLayout cast happens
      // here, so a root of another type throws ClassCastException even though every child was
      // found.
      return new ViewContactHeaderBinding((LinearLayout) rootView, addressBookImage,
          addressBookLayout, contentGroupImage, contentGroupText, contentSpecialFocusImage,
          groupLayout, imgRightArrow, ivRightArrow, layoutNav, organizationIv, organizationLayout,
          organizationLayoutDiv, organizationTv, pcImage, pcLayout, pcLayoutLine, pcLayoutOuter,
          serviceIv, serviceLayout, serviceTv, snsFocusImage, snsFocusLayout, specialFocusLayout,
          supplierImage, supplierLayout, textRoster);
    }
    // getResourceName turns the int id into its package:type/entry name, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
