package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ItemVcardAccountTxtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView key;

  /**
   * Looked up under the ll_item_head ID, so the field name differs from the resource name.
   */
  @NonNull
  public final LinearLayoutCompat listHead;

  @NonNull
  public final TextView value;

  public ItemVcardAccountTxtBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView icon, @NonNull TextView key,
      @NonNull LinearLayoutCompat listHead, @NonNull TextView value) {
    this.rootView = rootView;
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
  public static ItemVcardAccountTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVcardAccountTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the row's own root rather than the parent, so bind starts from
    // the right view; attaching happens afterwards.
    View root = inflater.inflate(R.layout.item_vcard_account_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVcardAccountTxtBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below and skips the
    // constructor call.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The icon ID is resolved through com.gedc.waychat.R rather than this package's R.
      id = com.gedc.waychat.R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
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

      // Reached only after all five lookups returned non-null, so every field of the new binding
      // is set.
      return new ItemVcardAccountTxtBinding((ConstraintLayout) rootView, divider, icon, key,
          listHead, value);
    }
    // getResourceName turns the failing lookup's ID into its full resource name for the message;
    // for the icon this is an ID from the other R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
