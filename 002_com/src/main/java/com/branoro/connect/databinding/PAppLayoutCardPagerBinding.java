/*
 * Holds direct references to the four views of the card pager layout: an add button, a tab strip,
 * a title text and a height-wrapping view pager. inflate adds the layout's views straight into a
 * caller-supplied parent and then calls bind on that parent. bind looks up each required view by
 * id under that parent, so the binding's root is the parent itself rather than a view from the
 * layout. bind throws as soon as one required view cannot be found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.drarezo.app.card.WrapContentHeightViewPager;
import com.branoro.wrap.R;

public final class PAppLayoutCardPagerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final WrapContentHeightViewPager viewpager;

  public PAppLayoutCardPagerBinding(@NonNull View rootView, @NonNull ImageView addBtn,
      @NonNull TabLayout tabLayout, @NonNull TextView title,
      @NonNull WrapContentHeightViewPager viewpager) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.tabLayout = tabLayout;
    this.title = title;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppLayoutCardPagerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    // The checks run in field order, so when several views are missing the message names only the
    // first. For example, with add_btn present and tab_layout absent, id holds tab_layout's value
    // and getResourceName gives its full package:id/name string.
    missingId: {
      id = R.id.add_btn;
      ImageView addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The title id comes from com.gedc.waychat.R; the layout's view must carry that same id value or
      // lookup fails.
      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewpager;
      WrapContentHeightViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new PAppLayoutCardPagerBinding(rootView, addBtn, tabLayout, title, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PAppLayoutCardPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the two-argument inflate adds the layout's views to it and bind
    // then searches it; a null parent stops here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(com.branoro.connect.R.layout.p_app_layout_card_pager, parent);
    return bind(parent);
  }
}
