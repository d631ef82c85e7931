/*
 * Wraps the inflated view_group_member_item layout, a SwipeLayout root that holds member name,
 * note, subtitle, icon, checkbox and action views, in one object with a typed field per view.
 * Callers either use one of the two inflate overloads, which both end in bind, or pass an already
 * inflated root to bind directly. bind looks up every required child by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find, so a built binding holds no
 * null view. The root itself fills both rootView and swipeLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.drarezo.widget.McCheckBox;
import com.branoro.connect.R;

public final class ViewGroupMemberItemBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView deleteMember;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LinearLayout itemRightLayout;

  @NonNull
  public final RelativeLayout memberLayout;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView noteTv;

  @NonNull
  public final TextView setAdmin;

  @NonNull
  public final TextView subtitleTv;

  /**
   * Same object as rootView: bind gets it by casting the root, not by looking up a child id.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  public ViewGroupMemberItemBinding(@NonNull SwipeLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull McCheckBox checkbox,
      @NonNull TextView deleteMember, @NonNull ImageView iconIv,
      @NonNull LinearLayout itemRightLayout, @NonNull RelativeLayout memberLayout,
      @NonNull TextView nameTv, @NonNull TextView noteTv, @NonNull TextView setAdmin,
      @NonNull TextView subtitleTv, @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.checkbox = checkbox;
    this.deleteMember = deleteMember;
    this.iconIv = iconIv;
    this.itemRightLayout = itemRightLayout;
    this.memberLayout = memberLayout;
    this.nameTv = nameTv;
    this.noteTv = noteTv;
    this.setAdmin = setAdmin;
    this.subtitleTv = subtitleTv;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no parent to build the root's layout params from,
    // and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies the root's layout params and the
    // inflater returns the layout root; passing true would return parent instead and break the
    // cast in bind.
    View root = inflater.inflate(R.layout.view_group_member_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupMemberItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // A failed lookup breaks out of this labelled block, which skips the return and reaches the
    // throw below with id still set to the lookup that failed.
    missingId: {
      id = R.id.action_layout;
      LinearLayout actionLayout = rootView.findViewById(R.id.action_layout);
      if (actionLayout == null) {
        break missingId;
      }

      // This id, and the icon_iv and name_tv ids below, come from the R classes of other packages,
      // not com.branoro.connect.R, so these lookups depend on ids declared in those packages.
      id = com.branoro.oss.R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(com.branoro.oss.R.id.checkbox);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.delete_member;
      TextView deleteMember = rootView.findViewById(R.id.delete_member);
      if (deleteMember == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.icon_iv;
      ImageView iconIv = rootView.findViewById(com.branoro.wrap.R.id.icon_iv);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.item_right_ll;
      LinearLayout itemRightLayout = rootView.findViewById(R.id.item_right_ll);
      if (itemRightLayout == null) {
        break missingId;
      }

      id = R.id.member_layout;
      RelativeLayout memberLayout = rootView.findViewById(R.id.member_layout);
      if (memberLayout == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name_tv;
      TextView nameTv = rootView.findViewById(com.branoro.wrap.R.id.name_tv);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.note_tv;
      TextView noteTv = rootView.findViewById(R.id.note_tv);
      if (noteTv == null) {
        break missingId;
      }

      id = R.id.set_admin;
      TextView setAdmin = rootView.findViewById(R.id.set_admin);
      if (setAdmin == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleTv = rootView.findViewById(R.id.subtitle_tv);
      if (subtitleTv == null) {
        break missingId;
      }

      // The root is found by cast rather than by id, so a root of any other type throws
      // ClassCastException here instead of the missing-view exception.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      return new ViewGroupMemberItemBinding((SwipeLayout) rootView, actionLayout, checkbox,
          deleteMember, iconIv, itemRightLayout, memberLayout, nameTv, noteTv, setAdmin,
          subtitleTv, swipeLayout);
    }
    // getResourceName gives the full package:type/entry name, so a missing set_admin view yields a
    // message that ends in id/set_admin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
