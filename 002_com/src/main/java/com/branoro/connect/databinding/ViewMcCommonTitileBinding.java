/*
 * Binds a title-bar layout whose RelativeLayout root holds three TextViews, two ImageButtons and a
 * plain View. inflate creates the layout and passes the root to bind. bind checks six child ids in
 * a fixed order and stops at the first one not found, so the exception names only that view even
 * when several are absent. The root is reused for the toolbar field, so it is never looked up by
 * id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewMcCommonTitileBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView mcCommonTitle;

  @NonNull
  public final View mcCommonTitleDivider;

  @NonNull
  public final TextView mcCommonTitleLeft;

  @NonNull
  public final TextView mcCommonTitleRight;

  @NonNull
  public final ImageButton mcCommonTitleRightExtIbtn;

  @NonNull
  public final ImageButton mcCommonTitleRightIbtn;

  /**
   * Same object as rootView; bind fills it by casting the root, not by searching for a child.
   */
  @NonNull
  public final RelativeLayout mcCommonTitleToolbar;

  public ViewMcCommonTitileBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mcCommonTitle, @NonNull View mcCommonTitleDivider,
      @NonNull TextView mcCommonTitleLeft, @NonNull TextView mcCommonTitleRight,
      @NonNull ImageButton mcCommonTitleRightExtIbtn, @NonNull ImageButton mcCommonTitleRightIbtn,
      @NonNull RelativeLayout mcCommonTitleToolbar) {
    this.rootView = rootView;
    this.mcCommonTitle = mcCommonTitle;
    this.mcCommonTitleDivider = mcCommonTitleDivider;
    this.mcCommonTitleLeft = mcCommonTitleLeft;
    this.mcCommonTitleRight = mcCommonTitleRight;
    this.mcCommonTitleRightExtIbtn = mcCommonTitleRightExtIbtn;
    this.mcCommonTitleRightIbtn = mcCommonTitleRightIbtn;
    this.mcCommonTitleToolbar = mcCommonTitleToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the inflated or bound root, the view a caller adds to its hierarchy.
    return rootView;
  }

  @NonNull
  public static ViewMcCommonTitileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot build layout params from the root's layout attributes,
    // and the view is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMcCommonTitileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand keeps the returned view equal to the
    // layout's root; with true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.view_mc_common_titile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMcCommonTitileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so a matching id on the root
      // itself would also satisfy this lookup.
      TextView mcCommonTitle = rootView.findViewById(R.id.mc_common_title);
      if (mcCommonTitle == null) {
        id = R.id.mc_common_title;
        break missingId;
      }

      View mcCommonTitleDivider = rootView.findViewById(R.id.mc_common_title_divider);
      if (mcCommonTitleDivider == null) {
        id = R.id.mc_common_title_divider;
        break missingId;
      }

      TextView mcCommonTitleLeft = rootView.findViewById(R.id.mc_common_title_left);
      if (mcCommonTitleLeft == null) {
        id = R.id.mc_common_title_left;
        break missingId;
      }

      TextView mcCommonTitleRight = rootView.findViewById(R.id.mc_common_title_right);
      if (mcCommonTitleRight == null) {
        id = R.id.mc_common_title_right;
        break missingId;
      }

      ImageButton mcCommonTitleRightExtIbtn = rootView.findViewById(R.id.mc_common_title_right_ext_ibtn);
      if (mcCommonTitleRightExtIbtn == null) {
        id = R.id.mc_common_title_right_ext_ibtn;
        break missingId;
      }

      ImageButton mcCommonTitleRightIbtn = rootView.findViewById(R.id.mc_common_title_right_ibtn);
      if (mcCommonTitleRightIbtn == null) {
        id = R.id.mc_common_title_right_ibtn;
        break missingId;
      }

      // This is a cast, not a lookup: if the layout's root is not a RelativeLayout this throws
      // ClassCastException rather than the missing-view exception.
      RelativeLayout mcCommonTitleToolbar = (RelativeLayout) rootView;

      return new ViewMcCommonTitileBinding((RelativeLayout) rootView, mcCommonTitle,
          mcCommonTitleDivider, mcCommonTitleLeft, mcCommonTitleRight, mcCommonTitleRightExtIbtn,
          mcCommonTitleRightIbtn, mcCommonTitleToolbar);
    }
    // Turns the numeric id into its package:type/name form, so the message for a missing divider,
    // for example, shows the resource name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
