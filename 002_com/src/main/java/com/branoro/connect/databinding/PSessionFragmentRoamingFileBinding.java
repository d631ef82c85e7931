/*
 * Binds the p_session_fragment_roaming_file layout, a FrameLayout root holding an McEmptyLayout
 * and a RecyclerView list. inflate builds the view tree and hands it to bind. bind looks up
 * empty_layout and then list, and throws a NullPointerException naming whichever is missing first.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McEmptyLayout;
import com.branoro.wrap.R;

public final class PSessionFragmentRoamingFileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final McEmptyLayout emptyLayout;

  @NonNull
  public final RecyclerView list;

  public PSessionFragmentRoamingFileBinding(@NonNull FrameLayout rootView,
      @NonNull McEmptyLayout emptyLayout, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionFragmentRoamingFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionFragmentRoamingFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is taken from com.branoro.connect.R while the view ids below come from the imported
    // com.branoro.wrap.R. Both must resolve to the ids used in this layout.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_fragment_roaming_file, parent,
        false);
    // Attaching is done here rather than by the inflater, so the root is added to parent only when
    // requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionFragmentRoamingFileBinding bind(@NonNull View rootView) {
    // Each lookup sets id first; if empty_layout is missing, the error names empty_layout and list
    // is never searched.
    int id;
    missingId: {
      id = R.id.empty_layout;
      McEmptyLayout emptyLayout = rootView.findViewById(R.id.empty_layout);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(R.id.list);
      if (list == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires a FrameLayout root.
      return new PSessionFragmentRoamingFileBinding((FrameLayout) rootView, emptyLayout, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
