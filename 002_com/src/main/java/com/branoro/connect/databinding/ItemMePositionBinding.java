/*
 * Binds a profile row whose LinearLayout root holds an AlignTextView for the position value and a
 * TextView for its title. inflate builds the row from item_me_position and calls bind, which looks
 * for the position view first and the title second. If either is absent, bind throws a
 * NullPointerException naming the missing id, so the holder is never built with a gap.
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

import com.gedc.waychat.R;

import me.codeboy.android.aligntextview.AlignTextView;

public final class ItemMePositionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as AlignTextView. If the view at my_info_position is of an unrelated class, the
   * assignment in bind throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final AlignTextView position;

  @NonNull
  public final TextView positionTitle;

  public ItemMePositionBinding(@NonNull LinearLayout rootView, @NonNull AlignTextView position,
      @NonNull TextView positionTitle) {
    this.rootView = rootView;
    this.position = position;
    this.positionTitle = positionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMePositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMePositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout constant is qualified because the imported R belongs to com.gedc.waychat; only
    // the position id is read from it.
    View root = inflater.inflate(com.branoro.connect.R.layout.item_me_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMePositionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from com.gedc.waychat.R, while the title id comes from com.branoro.connect.R.
      // Both must match the layout's values.
      id = R.id.my_info_position;
      AlignTextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.my_info_position_title;
      TextView positionTitle = rootView.findViewById(id);
      if (positionTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMePositionBinding((LinearLayout) rootView, position, positionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
