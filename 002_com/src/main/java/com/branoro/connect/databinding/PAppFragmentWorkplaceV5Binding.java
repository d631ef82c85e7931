/*
 * Binds the p_app_fragment_workplace_v5 layout: a LinearLayout root with a more button, a
 * swipe-refresh container, a CardScaffold and a title text. bind looks the four children up one by
 * one, each by an id from com.gedc.waychat.R or com.branoro.wrap.R. It stops at the first missing
 * view and reports that view's id in a NullPointerException. The layout itself comes from
 * com.branoro.connect.R.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.app.card.CardScaffold;

public final class PAppFragmentWorkplaceV5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnMore;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final CardScaffold scaffold;

  @NonNull
  public final TextView title;

  public PAppFragmentWorkplaceV5Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnMore, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull CardScaffold scaffold, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.refreshLayout = refreshLayout;
    this.scaffold = scaffold;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppFragmentWorkplaceV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppFragmentWorkplaceV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root gets parent-derived layout params but is only added
    // by addView below when requested.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_fragment_workplace_v5, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppFragmentWorkplaceV5Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Checks run in field order. If both btn_more and title are absent, only btn_more is reported,
    // since id still holds it at the break.
    missingId: {
      id = R.id.btn_more;
      AppCompatImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      // Unqualified R is com.gedc.waychat.R here, so this id is qualified to come from
      // com.branoro.wrap.R.
      id = com.branoro.wrap.R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scaffold;
      CardScaffold scaffold = rootView.findViewById(id);
      if (scaffold == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new PAppFragmentWorkplaceV5Binding((LinearLayout) rootView, btnMore, refreshLayout,
          scaffold, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
