/*
 * Binds the p_session_filter_layout layout, a ConstraintLayout root holding four TextViews for the
 * all, group, service_no and unread filters. bind looks each one up by its session_filter_ id in a
 * fixed order and returns a binding only when all four exist. Otherwise it throws a
 * NullPointerException naming the first id not found. The inflate overloads build the view tree
 * and hand it straight to bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionFilterLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView allFilter;

  @NonNull
  public final TextView groupFilter;

  @NonNull
  public final TextView serviceNoFilter;

  @NonNull
  public final TextView unreadFilter;

  public PSessionFilterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allFilter, @NonNull TextView groupFilter,
      @NonNull TextView serviceNoFilter, @NonNull TextView unreadFilter) {
    this.rootView = rootView;
    this.allFilter = allFilter;
    this.groupFilter = groupFilter;
    this.serviceNoFilter = serviceNoFilter;
    this.unreadFilter = unreadFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_session_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionFilterLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it on the view that was missing. For
    // example, if session_filter_group is absent, allFilter is found and the second lookup breaks.
    // The message then names session_filter_group, and service_no and unread are never searched.
    int id;
    missingId: {
      id = R.id.session_filter_all;
      TextView allFilter = rootView.findViewById(R.id.session_filter_all);
      if (allFilter == null) {
        break missingId;
      }

      id = R.id.session_filter_group;
      TextView groupFilter = rootView.findViewById(R.id.session_filter_group);
      if (groupFilter == null) {
        break missingId;
      }

      id = R.id.session_filter_service_no;
      TextView serviceNoFilter = rootView.findViewById(R.id.session_filter_service_no);
      if (serviceNoFilter == null) {
        break missingId;
      }

      id = R.id.session_filter_unread;
      TextView unreadFilter = rootView.findViewById(R.id.session_filter_unread);
      if (unreadFilter == null) {
        break missingId;
      }

      // All four fields are non-null here; the cast requires a ConstraintLayout root.
      return new PSessionFilterLayoutBinding((ConstraintLayout) rootView, allFilter, groupFilter,
          serviceNoFilter, unreadFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
