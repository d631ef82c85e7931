/*
 * Binds one list row: a LinearLayout root holding a file-name TextView, a file-size TextView and
 * an ImageView icon. Callers get the row through inflate, which inflates it and then calls bind,
 * or they call bind directly on a row view that is already inflated. bind resolves the three
 * children in order (name, size, icon) and throws with the failing id's resource name if any one
 * is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

/**
 * Binding for item_choose_wps_send. The layout comes from com.branoro.connect.R, while most ids come
 * from com.gedc.waychat.R.
 */
public final class ItemChooseWpsSendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView icon;

  public ItemChooseWpsSendBinding(@NonNull LinearLayout rootView, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseWpsSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseWpsSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the row layout params generated by that
    // container without adding the row to it.
    View root = inflater.inflate(com.branoro.connect.R.layout.item_choose_wps_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseWpsSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // In the error path, getResourceName resolves whichever constant failed through the view's
      // Resources, so the message shows the name that constant maps to in the running app.
      id = R.id.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.iv_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemChooseWpsSendBinding((LinearLayout) rootView, fileName, fileSize, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
