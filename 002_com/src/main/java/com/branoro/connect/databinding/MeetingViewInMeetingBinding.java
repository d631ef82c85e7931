/*
 * Binds an in-meeting layout: a LinearLayout root with three RelativeLayout children for the end,
 * got-it and join areas. inflate builds the tree and hands it to bind, which finds the three
 * children by id in that order. It returns a holder of final references, or throws naming the
 * first child it could not find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class MeetingViewInMeetingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout endLayout;

  @NonNull
  public final RelativeLayout gotItLayout;

  @NonNull
  public final RelativeLayout joinLayout;

  public MeetingViewInMeetingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout endLayout, @NonNull RelativeLayout gotItLayout,
      @NonNull RelativeLayout joinLayout) {
    this.rootView = rootView;
    this.endLayout = endLayout;
    this.gotItLayout = gotItLayout;
    this.joinLayout = joinLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingViewInMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingViewInMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root matching layout params; the root is attached only below,
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.meeting_view_in_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingViewInMeetingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out with id still on that child; for example, if end_layout is found
    // but got_it_layout is not, join_layout is never searched and the error names got_it_layout.
    missingId: {
      id = R.id.end_layout;
      RelativeLayout endLayout = (RelativeLayout) rootView.findViewById(id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.got_it_layout;
      RelativeLayout gotItLayout = (RelativeLayout) rootView.findViewById(id);
      if (gotItLayout == null) {
        break missingId;
      }

      id = R.id.join_layout;
      RelativeLayout joinLayout = (RelativeLayout) rootView.findViewById(id);
      if (joinLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MeetingViewInMeetingBinding((LinearLayout) rootView, endLayout, gotItLayout,
          joinLayout);
    }
    // getResourceName turns the saved id into its full resource name, and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
