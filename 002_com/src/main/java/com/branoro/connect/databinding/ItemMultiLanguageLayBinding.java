/*
 * Binds a language choice row: a LinearLayout root holding an McCheckBox found by check_box and a
 * TextView found by tv_name. inflate builds the row and passes it to bind, which checks the two
 * ids in that order and throws a NullPointerException naming the first one that is absent. The
 * layout and both ids come from the same R class.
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

import com.drarezo.widget.McCheckBox;
import com.branoro.connect.R;

public final class ItemMultiLanguageLayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final McCheckBox checkBox;

  @NonNull
  public final TextView name;

  public ItemMultiLanguageLayBinding(@NonNull LinearLayout rootView,
      @NonNull McCheckBox checkBox, @NonNull TextView name) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiLanguageLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiLanguageLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the row gets that parent's layout params.
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_multi_language_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiLanguageLayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_box;
      // The result is assigned to McCheckBox, so a view of another class at check_box throws
      // ClassCastException rather than the missing-view error.
      McCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMultiLanguageLayBinding((LinearLayout) rootView, checkBox, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
