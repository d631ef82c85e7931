/*
 * Binds the app_p_home_tab_fragment layout: a FrameLayout root with an avatar image, a bottom
 * navigation bar, state and title texts, a toolbar and a McViewPager. Callers either inflate
 * through an overload or call bind on a root they already have. Both routes run the same six
 * lookups in field order and stop at the first missing view. The ids are spread over
 * com.branoro.wrap.R, com.branoro.connect.R and com.gedc.waychat.R, so renaming an id in the
 * layout means changing the matching R reference here.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drarezo.widget.McViewPager;
import com.branoro.wrap.R;

public final class AppPHomeTabFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final McViewPager viewPager;

  /**
   * All six children and the root are stored unchecked; bind is what guarantees they are non-null.
   */
  public AppPHomeTabFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull TextView stateText,
      @NonNull TextView titleText, @NonNull Toolbar toolbar, @NonNull McViewPager viewPager) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomNavigationView = bottomNavigationView;
    this.stateText = stateText;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppPHomeTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppPHomeTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.app_p_home_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppPHomeTabFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only the first absent view is reported. If both avatar and toolbar are missing, id still
    // holds R.id.avatar when the block exits, so the exception names only the avatar id.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.state;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      // titleText is found by the id from com.gedc.waychat.R, so the layout's title view must use that
      // id.
      id = com.gedc.waychat.R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      McViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new AppPHomeTabFragmentBinding((FrameLayout) rootView, avatar,
          bottomNavigationView, stateText, titleText, toolbar, viewPager);
    }
    // getResourceName turns the numeric id left by the failing step into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
