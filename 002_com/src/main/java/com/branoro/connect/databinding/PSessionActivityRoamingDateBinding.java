/*
 * Binds the roaming date layout, rooted at a LinearLayout, to a holder of a CalendarPickerView and
 * the day names header row. bind looks up both children in that order and throws, naming the first
 * one absent; inflate creates the layout and delegates to bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.squareup.timessquare.CalendarPickerView;

public final class PSessionActivityRoamingDateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CalendarPickerView datePickerView;

  @NonNull
  public final LinearLayout dayNamesHeaderRow;

  public PSessionActivityRoamingDateBinding(@NonNull LinearLayout root,
      @NonNull CalendarPickerView datePickerView, @NonNull LinearLayout dayNamesHeaderRow) {
    this.root = root;
    this.datePickerView = datePickerView;
    this.dayNamesHeaderRow = dayNamesHeaderRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSessionActivityRoamingDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityRoamingDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_session_activity_roaming_date, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityRoamingDateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The calendar is looked up first, so if both children are absent the message names the
      // calendar's id.
      id = R.id.date_picker_view;
      CalendarPickerView datePickerView = rootView.findViewById(id);
      if (datePickerView == null) {
        break missingId;
      }

      id = R.id.day_names_header_row;
      LinearLayout dayNamesHeaderRow = rootView.findViewById(id);
      if (dayNamesHeaderRow == null) {
        break missingId;
      }

      // Runs only when both lookups succeeded; the top view must be a LinearLayout or the cast
      // throws ClassCastException.
      return new PSessionActivityRoamingDateBinding((LinearLayout) rootView, datePickerView,
          dayNamesHeaderRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
