/*
 * Binds the view_session_app_layout tree, a RelativeLayout root holding a RecyclerView, a logo
 * image and a text view. bind checks the three children in order, recycle_view, then
 * session_app_logo, then session_app_no, and stops at the first one absent, so the exception
 * reports only that first gap even if later ones are also missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class ViewSessionAppLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final AppCompatImageView sessionAppLogo;

  @NonNull
  public final AppCompatTextView sessionAppNo;

  public ViewSessionAppLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull AppCompatImageView sessionAppLogo,
      @NonNull AppCompatTextView sessionAppNo) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.sessionAppLogo = sessionAppLogo;
    this.sessionAppNo = sessionAppNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSessionAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSessionAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.view_session_app_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionAppLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assigned value survives the break and reaches
    // the error path.
    int id;
    missingId: {
      // recycle_view comes from com.branoro.wrap.R, while the other two ids come from
      // com.branoro.connect.R.
      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_app_logo;
      AppCompatImageView sessionAppLogo = rootView.findViewById(id);
      if (sessionAppLogo == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_app_no;
      AppCompatTextView sessionAppNo = rootView.findViewById(id);
      if (sessionAppNo == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here; a layout whose root is another type fails with
      // ClassCastException only after all three children were found.
      return new ViewSessionAppLayoutBinding((RelativeLayout) rootView, recycleView, sessionAppLogo,
          sessionAppNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
