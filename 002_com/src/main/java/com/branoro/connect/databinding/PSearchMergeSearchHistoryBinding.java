/*
 * Holds direct references to the seven views of the search-history section and gets them in one of
 * two ways. bind looks up each required view under an existing view. inflateInto first inflates
 * p_search_merge_search_history straight into a parent and then binds that parent. Because
 * inflation attaches the layout's children to the parent, root is the caller's parent rather than
 * a view of this layout, and getRoot returns it. The lookups run in a fixed order and stop at the
 * first missing view, whose id ends up in the thrown message.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.branoro.connect.R;

public final class PSearchMergeSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final Group historyGroup;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final FlexboxLayout historyList;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView iconDescription;

  @NonNull
  public final TextView label;

  public PSearchMergeSearchHistoryBinding(@NonNull View root, @NonNull Group historyGroup,
      @NonNull ConstraintLayout historyLayout, @NonNull FlexboxLayout historyList,
      @NonNull AppCompatImageView icon, @NonNull TextView iconDescription,
      @NonNull TextView label) {
    this.root = root;
    this.historyGroup = historyGroup;
    this.historyLayout = historyLayout;
    this.historyList = historyList;
    this.icon = icon;
    this.iconDescription = iconDescription;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PSearchMergeSearchHistoryBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so when the block is left early it names the view
    // that was not found.
    int id;
    // Each lookup nests inside the previous success; a null at any depth skips the return and
    // falls out of this labelled block to the throw below.
    missingId: {
      id = R.id.history_group;
      Group historyGroup = (Group) rootView.findViewById(id);
      if (historyGroup != null) {
        // These ids come from several R classes, so the layout must contain views carrying exactly
        // those resource ids.
        id = com.gedc.waychat.R.id.history_layout;
        ConstraintLayout historyLayout = (ConstraintLayout) rootView.findViewById(id);
        if (historyLayout != null) {
          id = com.gedc.waychat.R.id.history_list;
          FlexboxLayout historyList = (FlexboxLayout) rootView.findViewById(id);
          if (historyList != null) {
            id = com.gedc.waychat.R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) rootView.findViewById(id);
            if (icon != null) {
              id = com.gedc.waychat.R.id.icon_description;
              TextView iconDescription = (TextView) rootView.findViewById(id);
              if (iconDescription != null) {
                id = com.branoro.wrap.R.id.label;
                TextView label = (TextView) rootView.findViewById(id);
                if (label != null) {
                  return new PSearchMergeSearchHistoryBinding(rootView, historyGroup, historyLayout,
                      historyList, icon, iconDescription, label);
                }
              }
            }
          }
        }
      }
    }
    // Example: if history_group and history_layout are found but history_list is not, id still
    // equals the history_list id and the message reads Missing required view with ID: followed by
    // a name of the form package:id/history_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PSearchMergeSearchHistoryBinding inflateInto(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here before
    // inflate is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, inflate attaches the inflated views to parent,
    // which is why the parent itself is bound next.
    inflater.inflate(R.layout.p_search_merge_search_history, parent);
    return PSearchMergeSearchHistoryBinding.bind(parent);
  }
}
