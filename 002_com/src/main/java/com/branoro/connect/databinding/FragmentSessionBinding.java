/*
 * Binds the session layout, whose root is a SmartRefreshLayout that holds a RecyclerView. The root
 * is stored twice, as rootView and as refreshLayout, and both fields refer to the same object.
 * bind needs only one lookup, recycle_view, and throws with that ID's name if it is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSessionBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recycleView;

  public FragmentSessionBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is read from com.branoro.connect.R, while the ID checked in bind comes from
    // com.branoro.wrap.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.fragment_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionBinding bind(@NonNull View rootView) {
    // refreshLayout is the root itself, so no lookup is made; if the root is not a
    // SmartRefreshLayout, this cast throws before recycle_view is checked.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.recycle_view;
      // The ID comes from com.branoro.wrap.R, so the view in the inflated layout must carry that
      // same value for it to be found.
      RecyclerView recycleView = (RecyclerView) rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      return new FragmentSessionBinding((SmartRefreshLayout) rootView, refreshLayout, recycleView);
    }
    // recycle_view is the only lookup, so it is the only ID this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
