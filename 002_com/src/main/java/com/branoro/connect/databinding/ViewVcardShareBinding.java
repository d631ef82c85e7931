/*
 * Holds typed references to the root and ten child views of the view_vcard_share layout, so
 * callers can reach them without their own lookups. Either inflate overload inflates the layout
 * and hands the result to bind, which finds each child by id and returns a binding only when all
 * of them are present. When one is absent, bind throws a NullPointerException naming that id's
 * resource, so a layout that drops or renames one of these ids fails at bind time rather than at
 * first use. The fields are final and set once in the constructor.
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

public final class ViewVcardShareBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView addNewContactText;

  @NonNull
  public final TextView addToExistContactText;

  /**
   * Found under the id mc_ic_share_into_meixin, which does not match this field's name.
   */
  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayout shareConnectLayout;

  @NonNull
  public final LinearLayout shareQqLayout;

  @NonNull
  public final LinearLayout shareWechatLayout;

  @NonNull
  public final LinearLayout storeTelephoneLayout;

  @NonNull
  public final LinearLayout viewAddContactLayout;

  @NonNull
  public final RelativeLayout cancelView;

  @NonNull
  public final LinearLayout shareContentLayout;

  public ViewVcardShareBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView addNewContactText, @NonNull TextView addToExistContactText,
      @NonNull ImageView shareIcon, @NonNull LinearLayout shareConnectLayout,
      @NonNull LinearLayout shareQqLayout, @NonNull LinearLayout shareWechatLayout,
      @NonNull LinearLayout storeTelephoneLayout, @NonNull LinearLayout viewAddContactLayout,
      @NonNull RelativeLayout cancelView, @NonNull LinearLayout shareContentLayout) {
    this.rootLayout = rootLayout;
    this.addNewContactText = addNewContactText;
    this.addToExistContactText = addToExistContactText;
    this.shareIcon = shareIcon;
    this.shareConnectLayout = shareConnectLayout;
    this.shareQqLayout = shareQqLayout;
    this.shareWechatLayout = shareWechatLayout;
    this.storeTelephoneLayout = storeTelephoneLayout;
    this.viewAddContactLayout = viewAddContactLayout;
    this.cancelView = cancelView;
    this.shareContentLayout = shareContentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewVcardShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVcardShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching, so inflate returns the inflated root itself rather than parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.view_vcard_share, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVcardShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this block skips the return and falls through to the error path, with id
    // still holding the id whose lookup failed.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent the first in this order is
      // reported; for example, missing add_new_contact and view_cancel reports add_new_contact.
      id = R.id.add_new_contact;
      TextView addNewContactText = rootView.findViewById(id);
      if (addNewContactText == null) {
        break missingId;
      }

      id = R.id.add_to_exist_contact;
      TextView addToExistContactText = rootView.findViewById(id);
      if (addToExistContactText == null) {
        break missingId;
      }

      id = R.id.mc_ic_share_into_meixin;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_connect_layout;
      LinearLayout shareConnectLayout = rootView.findViewById(id);
      if (shareConnectLayout == null) {
        break missingId;
      }

      id = R.id.share_qq_layout;
      LinearLayout shareQqLayout = rootView.findViewById(id);
      if (shareQqLayout == null) {
        break missingId;
      }

      id = R.id.share_wechat_layout;
      LinearLayout shareWechatLayout = rootView.findViewById(id);
      if (shareWechatLayout == null) {
        break missingId;
      }

      id = R.id.store_telephone_layout;
      LinearLayout storeTelephoneLayout = rootView.findViewById(id);
      if (storeTelephoneLayout == null) {
        break missingId;
      }

      id = R.id.view_add_contact;
      LinearLayout viewAddContactLayout = rootView.findViewById(id);
      if (viewAddContactLayout == null) {
        break missingId;
      }

      id = R.id.view_cancel;
      RelativeLayout cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.view_share_content;
      LinearLayout shareContentLayout = rootView.findViewById(id);
      if (shareContentLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child is found.
      return new ViewVcardShareBinding((LinearLayout) rootView, addNewContactText,
          addToExistContactText, shareIcon, shareConnectLayout, shareQqLayout, shareWechatLayout,
          storeTelephoneLayout, viewAddContactLayout, cancelView, shareContentLayout);
    }
    // getResourceName returns the full package:type/entry name of the failed id, for example one
    // ending in id/view_cancel, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
