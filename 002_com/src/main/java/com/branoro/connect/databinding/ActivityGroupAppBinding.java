package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

/**
 * View binding for activity_group_app. Its layout and scrollview id come from com.branoro.connect.R,
 * while the list ids come from the imported com.gedc.waychat.R.
 */
public final class ActivityGroupAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView addedList;

  @NonNull
  public final RecyclerView allList;

  @NonNull
  public final NestedScrollView scrollView;

  public ActivityGroupAppBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addedList, @NonNull RecyclerView allList,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.addedList = addedList;
    this.allList = allList;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_group_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // These two ids resolve through com.gedc.waychat.R, so changing that import changes which
      // constants are looked up.
      id = R.id.added_list;
      RecyclerView addedList = rootView.findViewById(id);
      if (addedList == null) {
        break missingId;
      }

      id = R.id.all_list;
      RecyclerView allList = rootView.findViewById(id);
      if (allList == null) {
        break missingId;
      }

      // The id is spelled scrollview and taken from com.branoro.connect.R. The view must be a
      // NestedScrollView, or the assignment throws ClassCastException.
      id = com.branoro.connect.R.id.scrollview;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      return new ActivityGroupAppBinding((LinearLayout) rootView, addedList, allList, scrollView);
    }
    // The message uses the full resource name, which includes its package, so ids from either R
    // class can be told apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
