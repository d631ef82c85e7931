/*
 * Binds the choose-contacts screen layout: a CoordinatorLayout root holding a ConstraintLayout, a
 * content FrameLayout, a shadow view and a toolbar. bind resolves these four in order and throws
 * on the first missing id, so every field of a returned binding is set. inflate creates the tree
 * and routes it through bind, and getRoot hands back the CoordinatorLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PContactsActivityChooseBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Typed as plain View, so any widget carrying the shadow id satisfies the lookup.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final Toolbar toolbar;

  public PContactsActivityChooseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout contentFrame,
      @NonNull View shadow, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.contentFrame = contentFrame;
    this.shadow = shadow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is constraintLayout, content_frame, shadow, toolbar. For example, if both shadow
   * and toolbar are missing, only shadow is reported.
   */
  @NonNull
  public static PContactsActivityChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view with the toolbar id must be an androidx Toolbar or a subclass. The generic
      // findViewById result is cast on assignment, so another type throws ClassCastException.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new PContactsActivityChooseBinding((CoordinatorLayout) rootView, constraintLayout,
          contentFrame, shadow, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PContactsActivityChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsActivityChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root, not parent, is handed to bind, so the lookups start at this screen's own
    // root.
    View root = inflater.inflate(R.layout.p_contacts_activity_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
