/*
 * Binds an option row in which a RelativeLayout root holds two TextViews, one found by mc_contract
 * and one by option_label. bind looks up the two text views in that order and throws with the
 * missing id's resource name if either is absent. It then uses the root itself as the container,
 * so when the holder comes from bind, rootView and container are the same layout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ItemMeDefaultOptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView mcContract;

  @NonNull
  public final TextView optionLabel;

  /**
   * The parameter order differs from the field order: container comes last, after the two text
   * views. A caller that builds the holder directly passes the root both first and last to keep
   * the two fields on one layout.
   */
  public ItemMeDefaultOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mcContract, @NonNull TextView optionLabel,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.mcContract = mcContract;
    this.optionLabel = optionLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeDefaultOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeDefaultOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_me_default_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeDefaultOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mc_contract;
      TextView mcContract = rootView.findViewById(id);
      if (mcContract == null) {
        break missingId;
      }

      id = R.id.option_label;
      TextView optionLabel = rootView.findViewById(id);
      if (optionLabel == null) {
        break missingId;
      }

      // container needs no id lookup. Casting the root once and passing that one reference for
      // both root and container keeps the two fields on the same instance.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ItemMeDefaultOptionBinding(container, mcContract, optionLabel, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
