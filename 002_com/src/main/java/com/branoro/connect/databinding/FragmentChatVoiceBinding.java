package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.drarezo.session.widget.PagerSlidingTabStrip;
import com.branoro.wrap.R;

/**
 * Holds the views of fragment_chat_voice. The unqualified R in this file is com.branoro.wrap.R.
 */
public final class FragmentChatVoiceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip indicator;

  @NonNull
  public final ViewPager viewPage;

  public FragmentChatVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull PagerSlidingTabStrip indicator, @NonNull ViewPager viewPage) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R, since the imported R belongs to com.branoro.wrap.
    View root = inflater.inflate(com.branoro.connect.R.layout.fragment_chat_voice, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatVoiceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      // The indicator id comes from com.branoro.wrap.R and must match the id the layout assigns.
      id = R.id.indicator;
      PagerSlidingTabStrip indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.viewPage;
      ViewPager viewPage = rootView.findViewById(id);
      if (viewPage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after both views were found.
      return new FragmentChatVoiceBinding((RelativeLayout) rootView, indicator, viewPage);
    }
    // The exception names only the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
