/*
 * Wraps a LinearLayout-rooted screen that holds a RecyclerView and a SwipeRefreshLayout, giving
 * typed access to both. inflate inflates p_person_assistant_setting_activity and passes the root
 * to bind. bind looks up the two children by id and throws NullPointerException naming the first
 * one it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PPersonAssistantSettingActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView personAssistantSettingRecycleView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public PPersonAssistantSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView personAssistantSettingRecycleView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.personAssistantSettingRecycleView = personAssistantSettingRecycleView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PPersonAssistantSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PPersonAssistantSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent takes effect only through the addView below, and it requires a non-null
    // parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_person_assistant_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PPersonAssistantSettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out with id left at the missing
    // view's id.
    missingId: {
      id = R.id.person_assistant_setting_recycle_view;
      RecyclerView personAssistantSettingRecycleView = rootView.findViewById(id);
      if (personAssistantSettingRecycleView == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new PPersonAssistantSettingActivityBinding((LinearLayout) rootView,
          personAssistantSettingRecycleView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
