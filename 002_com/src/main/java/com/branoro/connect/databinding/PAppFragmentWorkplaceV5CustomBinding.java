/*
 * Binds the p_app_fragment_workplace_v5_custom layout, a LinearLayout root with a
 * SwipeRefreshLayout and a CardScaffold. inflate creates the views from com.branoro.connect.R and
 * calls bind. bind resolves refresh_layout through com.branoro.wrap.R and scaffold through
 * com.gedc.waychat.R, and fails with a NullPointerException that names the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.app.card.CardScaffold;
import com.branoro.wrap.R;

/**
 * Unlike PAppFragmentWorkplaceV5Binding, exposes no more button or title, only the refresh
 * container and the scaffold.
 */
public final class PAppFragmentWorkplaceV5CustomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final CardScaffold scaffold;

  public PAppFragmentWorkplaceV5CustomBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull CardScaffold scaffold) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.scaffold = scaffold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppFragmentWorkplaceV5CustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppFragmentWorkplaceV5CustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_fragment_workplace_v5_custom,
        parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppFragmentWorkplaceV5CustomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checked first, so when both views are absent the reported name is refresh_layout.
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The qualified name selects com.gedc.waychat.R; unqualified R here is com.branoro.wrap.R.
      id = com.gedc.waychat.R.id.scaffold;
      CardScaffold scaffold = rootView.findViewById(id);
      if (scaffold == null) {
        break missingId;
      }

      return new PAppFragmentWorkplaceV5CustomBinding((LinearLayout) rootView, refreshLayout,
          scaffold);
    }
    // id holds the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
