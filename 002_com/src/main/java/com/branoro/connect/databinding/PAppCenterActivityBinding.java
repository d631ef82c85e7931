/*
 * Gives typed access to the eight named views of the p_app_center_activity screen, whose root is a
 * CoordinatorLayout: two RecyclerViews, an AppBarLayout, a McEmptyLayout, a TabLayout, the more
 * button with its layout, and a search text view. inflate builds the view tree and calls bind, or
 * bind takes a root inflated elsewhere. bind looks the views up one after another in field order
 * and stops at the first one that is absent, throwing a NullPointerException with that id's
 * resource name, so no partly filled instance is created.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.drarezo.widget.McEmptyLayout;

public final class PAppCenterActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView allList;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final McEmptyLayout emptyLayout;

  @NonNull
  public final RecyclerView favList;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final TextView searchBarText;

  @NonNull
  public final TabLayout tabLayout;

  public PAppCenterActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView allList, @NonNull AppBarLayout appBarLayout,
      @NonNull McEmptyLayout emptyLayout, @NonNull RecyclerView favList,
      @NonNull ImageView moreButton, @NonNull RelativeLayout moreLayout,
      @NonNull TextView searchBarText, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.allList = allList;
    this.appBarLayout = appBarLayout;
    this.emptyLayout = emptyLayout;
    this.favList = favList;
    this.moreButton = moreButton;
    this.moreLayout = moreLayout;
    this.searchBarText = searchBarText;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false for attach lets the inflater build layout params for that
    // parent while still returning the layout's own root; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_center_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppCenterActivityBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Ids here mix com.gedc.waychat.R and com.branoro.wrap.R against a layout from
      // com.branoro.connect.R. Each constant must equal the id used in that layout.
      id = R.id.all_list;
      // findViewById searches the root and all its descendants, so each view may sit at any depth;
      // a view with the right id but another type fails with ClassCastException at this assignment
      // rather than with the NullPointerException below.
      RecyclerView allList = rootView.findViewById(id);
      if (allList == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // empty_layout and tab_layout are the two ids taken from com.branoro.wrap.R.
      id = com.branoro.wrap.R.id.empty_layout;
      McEmptyLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.fav_list;
      RecyclerView favList = rootView.findViewById(id);
      if (favList == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.more_rl;
      RelativeLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.search_bar_tv;
      TextView searchBarText = rootView.findViewById(id);
      if (searchBarText == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top element is not a
      // CoordinatorLayout; the lookups above do not check the root's type.
      return new PAppCenterActivityBinding((CoordinatorLayout) rootView, allList, appBarLayout,
          emptyLayout, favList, moreButton, moreLayout, searchBarText, tabLayout);
    }
    // If two or more views are missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
