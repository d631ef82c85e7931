/*
 * Binds the reply sticker bottom sheet, a LinearLayout root holding a RecyclerView list and a
 * title text. inflate creates the root from this module's layout, attaches it only when asked, and
 * passes it to bind. bind looks up the list, then the title, and throws naming the first one
 * absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PSessionLayoutReplyStickerBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleText;

  public PSessionLayoutReplyStickerBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.listView = listView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutReplyStickerBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionLayoutReplyStickerBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from com.branoro.connect.R, while the view ids below come from
    // com.branoro.wrap.R and com.gedc.waychat.R; only their int values must match.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_layout_reply_sticker_bottom_sheet,
        parent, false);
    // The inflater received the parent only for layout params, so adding happens here. A true flag
    // with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionLayoutReplyStickerBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R here is com.branoro.wrap.R from the imports, not this module's R.
      id = R.id.list;
      RecyclerView listView = (RecyclerView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new PSessionLayoutReplyStickerBottomSheetBinding((LinearLayout) rootView, listView,
          titleText);
    }
    // For example, a layout with the list but no title breaks out at the second check, so the
    // message names the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
