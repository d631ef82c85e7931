/*
 * Binds a LinearLayout-rooted search screen: a RelativeLayout, a Space, a NestedScrollView, a
 * ViewPager, a search view, a TabLayout and an included bottom bar. inflate inflates
 * p_search_activity_index and passes the root to bind. bind looks up each child by id in order,
 * and wraps the bottom bar view in its own PContactsLayoutBottomSelectedBinding so callers reach
 * that bar's children through a nested binding. Any missing id ends binding with a
 * NullPointerException naming it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.drarezo.widget.McSearchView;
import com.branoro.wrap.R;

public final class PSearchActivityIndexBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final Space divider;

  @NonNull
  public final NestedScrollView extLayout;

  /**
   * Holds the nested binding built from the view under multiple_bottom_bar, not the view itself.
   */
  @NonNull
  public final PContactsLayoutBottomSelectedBinding multipleBottomBar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final McSearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  public PSearchActivityIndexBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout container, @NonNull Space divider,
      @NonNull NestedScrollView extLayout,
      @NonNull PContactsLayoutBottomSelectedBinding multipleBottomBar, @NonNull ViewPager pager,
      @NonNull McSearchView searchView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.extLayout = extLayout;
    this.multipleBottomBar = multipleBottomBar;
    this.pager = pager;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSearchActivityIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root's layout params unresolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchActivityIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed to the inflater only for layout params. With attachToParent true, addView
    // is called on parent, which must then be non-null.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_search_activity_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchActivityIndexBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding that lookup's id, which the code after the
    // block reports.
    missingId: {
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.divider;
      Space divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.ext_layout;
      NestedScrollView extLayout = rootView.findViewById(id);
      if (extLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.multiple_bottom_bar;
      // Found as a plain View because it is handed on to the nested binding's bind.
      View multipleBottomBar = rootView.findViewById(id);
      if (multipleBottomBar == null) {
        break missingId;
      }
      // Runs before pager, search_view and tab_layout are looked up, so the nested bind has
      // already happened even if one of those later lookups fails.
      PContactsLayoutBottomSelectedBinding binding_multipleBottomBar = PContactsLayoutBottomSelectedBinding.bind(multipleBottomBar);

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.search_view;
      McSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups and the nested bind have
      // succeeded.
      return new PSearchActivityIndexBinding((LinearLayout) rootView, container, divider, extLayout,
          binding_multipleBottomBar, pager, searchView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
