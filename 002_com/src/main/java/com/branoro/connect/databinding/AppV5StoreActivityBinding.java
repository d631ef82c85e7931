/*
 * Binds the app_v5_store_activity layout: a LinearLayout root with two RecyclerViews, allList and
 * favList, and two TextViews, cancelText and okText. Both inflate overloads funnel into bind. bind
 * finds the four children in the order all_list, cancel, fav_list, ok and throws on the first that
 * is absent. The list ids come from com.gedc.waychat.R and the two text ids from
 * com.branoro.connect.R.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class AppV5StoreActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView allList;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RecyclerView favList;

  @NonNull
  public final TextView okText;

  /**
   * The constructor takes its arguments as given; only bind checks that each view exists.
   */
  public AppV5StoreActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView allList,
      @NonNull TextView cancelText, @NonNull RecyclerView favList, @NonNull TextView okText) {
    this.rootView = rootView;
    this.allList = allList;
    this.cancelText = cancelText;
    this.favList = favList;
    this.okText = okText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppV5StoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppV5StoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; when attachToParent is true the root is added to
    // parent afterwards, so parent must then not be null.
    View root = inflater.inflate(com.branoro.connect.R.layout.app_v5_store_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppV5StoreActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress. If all_list and cancel are found but fav_list is not, id
    // is left at R.id.fav_list and the thrown message names it.
    missingId: {
      id = R.id.all_list;
      RecyclerView allList = rootView.findViewById(id);
      if (allList == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.fav_list;
      RecyclerView favList = rootView.findViewById(id);
      if (favList == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.ok;
      TextView okText = rootView.findViewById(id);
      if (okText == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is given a root of another
      // type.
      return new AppV5StoreActivityBinding((LinearLayout) rootView, allList, cancelText, favList,
          okText);
    }
    // The numeric id of the failed lookup is resolved to its resource name so the exception
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
