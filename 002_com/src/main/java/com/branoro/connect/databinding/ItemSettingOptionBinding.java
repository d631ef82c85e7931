/*
 * Wraps the setting-option row layout so callers reach its arrow icon, label and status text
 * through typed fields instead of repeated lookups. Both inflate overloads build the view tree and
 * hand its root to bind. bind resolves each child by ID and returns a fully populated binding, or
 * throws naming the first child it cannot find. An instance holds only view references and keeps
 * no other state.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ItemSettingOptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView optionArrow;

  @NonNull
  public final TextView optionLabel;

  @NonNull
  public final TextView optionStatus;

  /**
   * Same object as rootView: bind casts the root view a second time and passes it here, so this is
   * not a separate child.
   */
  @NonNull
  public final RelativeLayout layout;

  public ItemSettingOptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView optionArrow,
      @NonNull TextView optionLabel, @NonNull TextView optionStatus,
      @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.optionArrow = optionArrow;
    this.optionLabel = optionLabel;
    this.optionStatus = optionStatus;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than the parent,
    // which is the view bind must search; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_setting_option, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingOptionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.option_arrow;
      ImageView optionArrow = rootView.findViewById(id);
      if (optionArrow == null) {
        break missingId;
      }

      id = R.id.option_label;
      TextView optionLabel = rootView.findViewById(id);
      if (optionLabel == null) {
        break missingId;
      }

      id = R.id.option_status;
      TextView optionStatus = rootView.findViewById(id);
      if (optionStatus == null) {
        break missingId;
      }

      RelativeLayout layout = (RelativeLayout) rootView;

      return new ItemSettingOptionBinding((RelativeLayout) rootView, optionArrow, optionLabel,
          optionStatus, layout);
    }
    // id still holds the ID of the lookup that failed, so the message names exactly that child; if
    // only option_status is absent, its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
