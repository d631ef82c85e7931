/*
 * Holds typed references to the views of the group app header layout, so callers can reach them
 * without doing their own ID lookups. A caller gets an instance either from inflate, which builds
 * the layout and passes its root to bind, or by calling bind on a view it already has. bind looks
 * up nine child views under the root, stops at the first one that is absent, and casts the root to
 * LinearLayout. An instance keeps no state beyond these final references, so each binding stays
 * tied to a single view tree.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.McButton;

public final class ViewGroupAppHeaderBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addedHeaderLayout;

  @NonNull
  public final RelativeLayout allHeaderLayout;

  @NonNull
  public final McButton btnAdd;

  @NonNull
  public final View groupAppAllLine;

  @NonNull
  public final TextView groupAppAllNoText;

  @NonNull
  public final TextView groupAppAllText;

  @NonNull
  public final TextView groupAppNoAddedText;

  @NonNull
  public final ImageButton groupAppSearch;

  @NonNull
  public final RelativeLayout groupAppSearchLayout;

  /**
   * Stores the given views as they are, with no null or type checks; bind checks that each view
   * exists before it calls this.
   */
  public ViewGroupAppHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addedHeaderLayout, @NonNull RelativeLayout allHeaderLayout,
      @NonNull McButton btnAdd, @NonNull View groupAppAllLine,
      @NonNull TextView groupAppAllNoText, @NonNull TextView groupAppAllText,
      @NonNull TextView groupAppNoAddedText, @NonNull ImageButton groupAppSearch,
      @NonNull RelativeLayout groupAppSearchLayout) {
    this.rootView = rootView;
    this.addedHeaderLayout = addedHeaderLayout;
    this.allHeaderLayout = allHeaderLayout;
    this.btnAdd = btnAdd;
    this.groupAppAllLine = groupAppAllLine;
    this.groupAppAllNoText = groupAppAllNoText;
    this.groupAppAllText = groupAppAllText;
    this.groupAppNoAddedText = groupAppNoAddedText;
    this.groupAppSearch = groupAppSearch;
    this.groupAppSearchLayout = groupAppSearchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupAppHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupAppHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; the parent is
    // still passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_group_app_header, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; a null parent here ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupAppHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block skips the return and lands on the error path below, with
    // id still holding the ID that was just looked up.
    missingId: {
      id = R.id.added_header_layout;
      LinearLayout addedHeaderLayout = rootView.findViewById(id);
      if (addedHeaderLayout == null) {
        break missingId;
      }

      id = R.id.all_header_layout;
      RelativeLayout allHeaderLayout = rootView.findViewById(id);
      if (allHeaderLayout == null) {
        break missingId;
      }

      id = R.id.btn_add;
      McButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.group_app_all_line;
      View groupAppAllLine = rootView.findViewById(id);
      if (groupAppAllLine == null) {
        break missingId;
      }

      id = R.id.group_app_all_no_text;
      TextView groupAppAllNoText = rootView.findViewById(id);
      if (groupAppAllNoText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.group_app_all_text;
      TextView groupAppAllText = rootView.findViewById(id);
      if (groupAppAllText == null) {
        break missingId;
      }

      id = R.id.group_app_no_added_text;
      TextView groupAppNoAddedText = rootView.findViewById(id);
      if (groupAppNoAddedText == null) {
        break missingId;
      }

      id = R.id.group_app_search;
      ImageButton groupAppSearch = rootView.findViewById(id);
      if (groupAppSearch == null) {
        break missingId;
      }

      id = R.id.group_app_search_layout;
      RelativeLayout groupAppSearchLayout = rootView.findViewById(id);
      if (groupAppSearchLayout == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeeded; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ViewGroupAppHeaderBinding((LinearLayout) rootView, addedHeaderLayout,
          allHeaderLayout, btnAdd, groupAppAllLine, groupAppAllNoText, groupAppAllText,
          groupAppNoAddedText, groupAppSearch, groupAppSearchLayout);
    }
    // Example: if added_header_layout and all_header_layout are found but btn_add is not, id still
    // equals R.id.btn_add here, so the message gives btn_add's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
