/*
 * Gives typed access to a FrameLayout-rooted layout and its one RecyclerView. inflate inflates
 * p_search_fragment_result and passes the root to bind. bind finds the result list by id, or
 * throws NullPointerException naming the missing id. The root is exposed twice, as rootView and
 * rootAlias, which are the same object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSearchFragmentResultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, because bind casts the one root view and passes it to both
   * constructor parameters.
   */
  @NonNull
  public final FrameLayout rootAlias;

  @NonNull
  public final RecyclerView resultList;

  public PSearchFragmentResultBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootAlias, @NonNull RecyclerView resultList) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.resultList = resultList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSearchFragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.p_search_fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchFragmentResultBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException even when result_list exists.
    FrameLayout rootAlias = (FrameLayout) rootView;
    int id;
    missingId: {
      id = R.id.result_list;
      RecyclerView resultList = rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      return new PSearchFragmentResultBinding((FrameLayout) rootView, rootAlias, resultList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
