/*
 * Wraps fragment_multi_language_lay, a LinearLayout root holding a plain View named line, a
 * RecyclerView, a title TextView and a cancel TextView. Both inflate methods end in bind. bind
 * looks the four children up in order and throws a NullPointerException naming the first id it
 * cannot find.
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

import com.branoro.connect.R;

public final class FragmentMultiLanguageLayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Kept as a plain View, so bind applies no narrower type to it and callers get only View
   * methods.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  public FragmentMultiLanguageLayBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull RecyclerView recycler, @NonNull TextView title, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.line = line;
    this.recycler = recycler;
    this.title = title;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiLanguageLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiLanguageLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens in the addView call
    // below, and attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_multi_language_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiLanguageLayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Example: if recycler is absent, line is found first, id becomes R.id.recycler, the break
    // skips the remaining lookups including title and tv_cancel, and the message names recycler.
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      // This id is read from com.gedc.waychat.R, not com.branoro.connect.R. The lookup succeeds only if
      // that value equals the id of the title view in the inflated layout.
      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(com.gedc.waychat.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another type throws
      // ClassCastException.
      return new FragmentMultiLanguageLayBinding((LinearLayout) rootView, line, recycler, title,
          tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
