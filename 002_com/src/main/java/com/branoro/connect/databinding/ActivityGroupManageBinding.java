/*
 * Wraps the view tree inflated from activity_group_manage and exposes its root LinearLayout and
 * eight child views as final typed fields. Both inflate overloads end in bind, which finds the
 * children by id under the given root and passes them to the constructor. The caller therefore
 * gets either a fully populated object or an exception naming the first id that was not found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityGroupManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView groupManagerInvite;

  @NonNull
  public final AppCompatTextView groupManagerMode;

  @NonNull
  public final AppCompatTextView groupSettingMemberNum;

  @NonNull
  public final RelativeLayout inviteLayout;

  @NonNull
  public final RelativeLayout joinModeLayout;

  @NonNull
  public final RelativeLayout managerLayout;

  @NonNull
  public final AppCompatTextView pSessionGroupSettingMember;

  @NonNull
  public final AppCompatTextView transferTv;

  /**
   * Stores the views as given and does no lookup or check of its own; bind is the path that
   * confirms each view exists before calling this.
   */
  public ActivityGroupManageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView groupManagerInvite, @NonNull AppCompatTextView groupManagerMode,
      @NonNull AppCompatTextView groupSettingMemberNum, @NonNull RelativeLayout inviteLayout,
      @NonNull RelativeLayout joinModeLayout, @NonNull RelativeLayout managerLayout,
      @NonNull AppCompatTextView pSessionGroupSettingMember, @NonNull AppCompatTextView transferTv) {
    this.rootView = rootView;
    this.groupManagerInvite = groupManagerInvite;
    this.groupManagerMode = groupManagerMode;
    this.groupSettingMemberNum = groupSettingMemberNum;
    this.inviteLayout = inviteLayout;
    this.joinModeLayout = joinModeLayout;
    this.managerLayout = managerLayout;
    this.pSessionGroupSettingMember = pSessionGroupSettingMember;
    this.transferTv = transferTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind was called with, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so that it returns the layout's own root rather than the
    // parent, which lets bind receive the right view. The parent is still passed so the root's
    // layout params are generated from it, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_group_manage, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent here throws NullPointerException
      // from the addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it. Passing all
    // eight checks returns from inside the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.group_manager_invite;
      AppCompatTextView groupManagerInvite = rootView.findViewById(id);
      if (groupManagerInvite == null) {
        break missingId;
      }

      id = R.id.group_manager_mode;
      AppCompatTextView groupManagerMode = rootView.findViewById(id);
      // Lookups run in field order, so the first missing id is the one reported. For example, with
      // group_manager_mode absent, id still holds R.id.group_manager_mode when the break fires,
      // and the message names that view even if later views are missing too.
      if (groupManagerMode == null) {
        break missingId;
      }

      id = R.id.group_setting_member_num;
      AppCompatTextView groupSettingMemberNum = rootView.findViewById(id);
      if (groupSettingMemberNum == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      RelativeLayout inviteLayout = rootView.findViewById(id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.join_mode_layout;
      RelativeLayout joinModeLayout = rootView.findViewById(id);
      if (joinModeLayout == null) {
        break missingId;
      }

      id = R.id.manager_layout;
      RelativeLayout managerLayout = rootView.findViewById(id);
      if (managerLayout == null) {
        break missingId;
      }

      id = R.id.p_session_group_setting_member;
      AppCompatTextView pSessionGroupSettingMember = rootView.findViewById(id);
      if (pSessionGroupSettingMember == null) {
        break missingId;
      }

      id = R.id.transfer_tv;
      AppCompatTextView transferTv = rootView.findViewById(id);
      if (transferTv == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here, after all lookups succeed.
      return new ActivityGroupManageBinding((LinearLayout) rootView, groupManagerInvite,
          groupManagerMode, groupSettingMemberNum, inviteLayout, joinModeLayout, managerLayout,
          pSessionGroupSettingMember, transferTv);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so the @NonNull fields
    // hold for any object that bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
