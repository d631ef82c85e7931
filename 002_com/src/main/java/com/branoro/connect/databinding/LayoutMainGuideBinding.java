/*
 * Wraps the layout_main_guide tree, a RelativeLayout root holding two plain Views with ids circle
 * and line, in final fields. inflate builds the tree without attaching it, optionally adds it to
 * parent, then hands it to bind. bind resolves circle first and line second, and throws on the
 * first one it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class LayoutMainGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View circle;

  @NonNull
  public final View line;

  public LayoutMainGuideBinding(@NonNull RelativeLayout rootView, @NonNull View circle,
      @NonNull View line) {
    this.rootView = rootView;
    this.circle = circle;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent may be null and only affects the root's layout params;
    // with true it must be non-null or addView fails.
    View root = inflater.inflate(R.layout.layout_main_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id that was last looked up.
    int id;
    missingId: {
      id = R.id.circle;
      View circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      // Reaching this step means circle was found, so if line is absent, id now holds R.id.line
      // and the message names line rather than circle.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; views typed as plain View accept any
      // widget class.
      return new LayoutMainGuideBinding((RelativeLayout) rootView, circle, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
