package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ItemVcardPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnVisible;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView key;

  /**
   * Bound from the ll_item_head ID, so renaming that ID in the layout breaks this lookup.
   */
  @NonNull
  public final LinearLayoutCompat listHead;

  @NonNull
  public final TextView value;

  public ItemVcardPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnSave,
      @NonNull ImageView btnVisible, @NonNull FrameLayout container, @NonNull View divider,
      @NonNull ImageView icon, @NonNull TextView key, @NonNull LinearLayoutCompat listHead,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnVisible = btnVisible;
    this.container = container;
    this.divider = divider;
    this.icon = icon;
    this.key = key;
    this.listHead = listHead;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVcardPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVcardPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row's own root; with true it would return the parent, and
    // bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_vcard_phone, parent, false);
    // On this path parent must be non-null. The one-argument inflate passes a null parent but also
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVcardPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    // The order of lookups decides which ID is reported: if both btn_save and value are absent,
    // only btn_save is named.
    missingId: {
      id = R.id.btn_save;
      ImageView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_visible;
      ImageView btnVisible = rootView.findViewById(id);
      if (btnVisible == null) {
        break missingId;
      }

      // The container ID comes from com.branoro.wrap.R, another package's resource class.
      id = com.branoro.wrap.R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The icon ID comes from com.gedc.waychat.R, not this package's R.
      id = com.gedc.waychat.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.key;
      TextView key = rootView.findViewById(id);
      if (key == null) {
        break missingId;
      }

      id = R.id.ll_item_head;
      LinearLayoutCompat listHead = rootView.findViewById(id);
      if (listHead == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new ItemVcardPhoneBinding((ConstraintLayout) rootView, btnSave, btnVisible, container,
          divider, icon, key, listHead, value);
    }
    // id is written just before each lookup, so after a break it holds the ID of the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
