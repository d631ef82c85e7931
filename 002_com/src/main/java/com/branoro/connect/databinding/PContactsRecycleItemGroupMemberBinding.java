/*
 * Wraps the group member row, whose root is a SwipeLayout. inflate builds the tree from
 * p_contacts_recycle_item_group_member, and bind collects eleven child views by id plus the root.
 * The same root object is stored twice, as root and as swipeLayout, so either field reaches the
 * swipe container. The ids come from four R classes: the imported com.branoro.wrap one,
 * com.branoro.connect, com.branoro.oss and com.gedc.waychat. The layout must define every one of
 * them or bind throws.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public final class PContactsRecycleItemGroupMemberBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout root;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView deleteMemberBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView groupAssistantNickName;

  @NonNull
  public final McButton label;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLin;

  @NonNull
  public final TextView setAdminBtn;

  @NonNull
  public final ConstraintLayout surfaceView;

  /**
   * Holds the same object as root, since bind passes the root view for both.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Assigns without checks; when a binding is built by hand, nothing here ties swipeLayout to
   * root.
   */
  public PContactsRecycleItemGroupMemberBinding(@NonNull SwipeLayout rootView,
      @NonNull ImageView avatar, @NonNull LinearLayout bottomView, @NonNull McCheckBox checkbox,
      @NonNull TextView deleteMemberBtn, @NonNull TextView description,
      @NonNull TextView groupAssistantNickName, @NonNull McButton label, @NonNull TextView name,
      @NonNull LinearLayout nameLin, @NonNull TextView setAdminBtn,
      @NonNull ConstraintLayout surfaceView, @NonNull SwipeLayout swipeLayout) {
    this.root = rootView;
    this.avatar = avatar;
    this.bottomView = bottomView;
    this.checkbox = checkbox;
    this.deleteMemberBtn = deleteMemberBtn;
    this.description = description;
    this.groupAssistantNickName = groupAssistantNickName;
    this.label = label;
    this.name = name;
    this.nameLin = nameLin;
    this.setAdminBtn = setAdminBtn;
    this.surfaceView = surfaceView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static PContactsRecycleItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating never attaches. When attachToParent is true the root is added by addView afterwards,
   * which needs a non-null parent or a NullPointerException is thrown there.
   */
  @NonNull
  public static PContactsRecycleItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_recycle_item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleItemGroupMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The eleven lookups run in field order and the first absent view ends the block, so the
    // message names only that view; a layout missing both bottom_view and name_lin reports
    // bottom_view.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.bottom_view;
      LinearLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = com.branoro.oss.R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.delete_member_btn;
      TextView deleteMemberBtn = rootView.findViewById(id);
      if (deleteMemberBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.group_assistant_nick_name;
      TextView groupAssistantNickName = rootView.findViewById(id);
      if (groupAssistantNickName == null) {
        break missingId;
      }

      id = R.id.label;
      McButton label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.name_lin;
      LinearLayout nameLin = rootView.findViewById(id);
      if (nameLin == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.set_admin_btn;
      TextView setAdminBtn = rootView.findViewById(id);
      if (setAdminBtn == null) {
        break missingId;
      }

      // surface_view is searched for like any other child and must be a ConstraintLayout;
      // swipeLayout below is not searched for.
      id = R.id.surface_view;
      ConstraintLayout surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // The root itself becomes swipeLayout without a lookup, so it cannot cause the missing-view
      // error, but the cast throws ClassCastException if the root is not a SwipeLayout.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      return new PContactsRecycleItemGroupMemberBinding((SwipeLayout) rootView, avatar, bottomView,
          checkbox, deleteMemberBtn, description, groupAssistantNickName, label, name, nameLin,
          setAdminBtn, surfaceView, swipeLayout);
    }
    // Reaching here means a lookup broke out; id still holds the value that failed, and
    // getResourceName renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
