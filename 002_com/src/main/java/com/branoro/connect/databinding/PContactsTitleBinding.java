/*
 * Wraps the contacts title bar. inflate builds p_contacts_title, and bind finds two image buttons
 * and a title text under a RelativeLayout root. The imported R here is com.gedc.waychat, so
 * R.id.btn_more and the fully named com.gedc.waychat.R.id.title come from the same class.
 * btn_search comes from com.branoro.connect.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PContactsTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatImageButton btnMore;

  @NonNull
  public final AppCompatImageButton btnSearch;

  @NonNull
  public final TextView title;

  public PContactsTitleBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageButton btnMore,
      @NonNull AppCompatImageButton btnSearch, @NonNull TextView title) {
    this.root = rootView;
    this.btnMore = btnMore;
    this.btnSearch = btnSearch;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so the root's XML layout parameters are not resolved against any container.
   */
  @NonNull
  public static PContactsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters while inflating. When attachToParent is true the
   * root is added afterwards, and parent must not be null.
   */
  @NonNull
  public static PContactsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run btn_more, btn_search, title and stop at the first absent view; a layout lacking
    // both buttons reports btn_more.
    missingId: {
      id = R.id.btn_more;
      AppCompatImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.btn_search;
      AppCompatImageButton btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even after all three views
      // were found.
      return new PContactsTitleBinding((RelativeLayout) rootView, btnMore, btnSearch, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
