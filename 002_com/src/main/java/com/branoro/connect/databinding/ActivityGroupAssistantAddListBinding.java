/*
 * Binds the activity_group_assistant_add_list layout, a LinearLayout root with a RecyclerView, a
 * SwipeRefreshLayout and an included view that gets its own GroupAssistantDefaultLayoutBinding.
 * inflate passes the new root to bind, which resolves the three ids in order and stops at the
 * first one missing, reporting it by resource name in a NullPointerException. The nested binding
 * is created during the walk, so any exception it throws propagates before the later ids are
 * checked.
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

public final class ActivityGroupAssistantAddListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GroupAssistantDefaultLayoutBinding assistantDefault;

  @NonNull
  public final RecyclerView groupAssistantSettingRecycleView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public ActivityGroupAssistantAddListBinding(@NonNull LinearLayout rootView,
      @NonNull GroupAssistantDefaultLayoutBinding assistantDefault,
      @NonNull RecyclerView groupAssistantSettingRecycleView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.assistantDefault = assistantDefault;
    this.groupAssistantSettingRecycleView = groupAssistantSettingRecycleView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupAssistantAddListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAssistantAddListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout id is taken from com.branoro.connect.R. The bare R in this file is
    // com.gedc.waychat.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_group_assistant_add_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAssistantAddListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.assistant_default;
      // The included view is fetched as a plain View and not cast, because its contents are
      // resolved by the nested binding below.
      View assistantDefault = rootView.findViewById(id);
      if (assistantDefault == null) {
        break missingId;
      }
      // The nested binding is built from the found include root before the remaining lookups, so
      // the outer binding is constructed only after this call returns.
      GroupAssistantDefaultLayoutBinding assistantDefaultBinding = GroupAssistantDefaultLayoutBinding.bind(assistantDefault);

      id = R.id.group_assistant_setting_recycle_view;
      RecyclerView groupAssistantSettingRecycleView = rootView.findViewById(id);
      if (groupAssistantSettingRecycleView == null) {
        break missingId;
      }

      // refresh_layout comes from com.branoro.wrap.R, unlike the other two ids, which use
      // com.gedc.waychat.R.
      id = com.branoro.wrap.R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. The field keeps the nested binding, not the raw
      // include view.
      return new ActivityGroupAssistantAddListBinding((LinearLayout) rootView,
          assistantDefaultBinding, groupAssistantSettingRecycleView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
