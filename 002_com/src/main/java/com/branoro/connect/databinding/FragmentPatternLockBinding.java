/*
 * Wraps fragment_pattern_lock, a RelativeLayout root holding a cancel TextView, two
 * PatternLockView widgets and a message TextView. bind fetches the four children in order and
 * throws a NullPointerException naming the first id not found. The inflate overloads feed their
 * inflated root into bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.andrognito.patternlockview.PatternLockView;
import com.branoro.connect.R;

public final class FragmentPatternLockBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Filled from the view with id R.id.patter_lock_view, whose spelling differs from this field's
   * name.
   */
  @NonNull
  public final PatternLockView patternLockView;

  /**
   * Filled from the view with id R.id.patter_lock_view_msg, spelled differently from this field's
   * name.
   */
  @NonNull
  public final TextView patternLockViewMsg;

  @NonNull
  public final PatternLockView patternPre;

  public FragmentPatternLockBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull PatternLockView patternLockView, @NonNull TextView patternLockViewMsg,
      @NonNull PatternLockView patternPre) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.patternLockView = patternLockView;
    this.patternLockViewMsg = patternLockViewMsg;
    this.patternPre = patternPre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatternLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; addView below attaches the root when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pattern_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatternLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Example: if pattern_pre is missing, the three earlier lookups succeed, id ends at
    // R.id.pattern_pre, and the exception names that id; no binding is returned with the other
    // three views.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.patter_lock_view;
      PatternLockView patterLockView = rootView.findViewById(R.id.patter_lock_view);
      if (patterLockView == null) {
        break missingId;
      }

      id = R.id.patter_lock_view_msg;
      TextView patterLockViewMsg = rootView.findViewById(R.id.patter_lock_view_msg);
      if (patterLockViewMsg == null) {
        break missingId;
      }

      id = R.id.pattern_pre;
      PatternLockView patternPre = rootView.findViewById(R.id.pattern_pre);
      if (patternPre == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; another type throws ClassCastException.
      return new FragmentPatternLockBinding((RelativeLayout) rootView, cancel, patterLockView,
          patterLockViewMsg, patternPre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
