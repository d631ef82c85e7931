/*
 * Binds the activity_weex_demo layout, with a container, a progress bar and a tip text view as
 * typed fields. The inflate methods build the tree and pass its root to bind. bind looks the three
 * children up in order and throws naming the first absent id, so the constructor only sees
 * non-null views.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityWeexDemoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout indexContainer;

  @NonNull
  public final ProgressBar indexProgressBar;

  @NonNull
  public final TextView indexTip;

  public ActivityWeexDemoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout indexContainer, @NonNull ProgressBar indexProgressBar,
      @NonNull TextView indexTip) {
    this.rootView = rootView;
    this.indexContainer = indexContainer;
    this.indexProgressBar = indexProgressBar;
    this.indexTip = indexTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeexDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeexDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_weex_demo, parent, false);
    // Attaching comes before bind, so a bind failure leaves the inflated root inside parent; a
    // true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeexDemoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.index_container;
      // A view with this id that is not a FrameLayout or subclass throws ClassCastException here,
      // rather than the missing-view message.
      FrameLayout indexContainer = rootView.findViewById(id);
      if (indexContainer == null) {
        break missingId;
      }

      id = R.id.index_progressBar;
      ProgressBar indexProgressBar = rootView.findViewById(id);
      if (indexProgressBar == null) {
        break missingId;
      }

      id = R.id.index_tip;
      TextView indexTip = rootView.findViewById(id);
      if (indexTip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityWeexDemoBinding((RelativeLayout) rootView, indexContainer,
          indexProgressBar, indexTip);
    }
    // This line is reached only by a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
