/*
 * Binds the option panel, whose root is a NestedScrollView, to twenty-one child views: layouts,
 * lists, option rows, a text view and a button. The inflate overloads build the tree from
 * R.layout.p_session_group_setting_option and hand it to bind. bind checks each required id in
 * turn and builds the binding only if all of them resolve; if any is missing, it throws with that
 * id's resource name. The id lookups draw on three R classes, so the layout has to carry the exact
 * id each lookup uses. The public final fields are fixed once the constructor has run.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.SettingOptionTextView;
import com.drarezo.widget.McButton;
import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

public final class PSessionGroupSettingOptionBinding implements ViewBinding {
  /**
   * Scrolling container of the whole panel, returned by getRoot.
   */
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final RelativeLayout groupAppLayout;

  /**
   * The three RecyclerView fields receive only view references here; adapters and layout managers
   * have to be set by the caller.
   */
  @NonNull
  public final RecyclerView groupAppList;

  /**
   * Declared with its own widget type, so bind's assignment from findViewById fails with
   * ClassCastException if the view with this id is of another type.
   */
  @NonNull
  public final SettingOptionTextView groupAppManage;

  @NonNull
  public final AppCompatTextView groupAppText;

  @NonNull
  public final SettingOptionView historyTv;

  @NonNull
  public final RelativeLayout optionAssistantLayout;

  @NonNull
  public final RecyclerView optionAssistantList;

  @NonNull
  public final SettingOptionView optionAssistantTitle;

  @NonNull
  public final SettingOptionView optionClear;

  @NonNull
  public final TextView optionCocoSetting;

  @NonNull
  public final LinearLayout optionCocoTips;

  /**
   * A button of the widget package's own type; as with every field, the view found under
   * option_exit must be of this type.
   */
  @NonNull
  public final McButton optionExit;

  @NonNull
  public final SettingOptionView optionGroupInfo;

  @NonNull
  public final SettingOptionView optionManager;

  @NonNull
  public final SettingOptionView optionMember;

  @NonNull
  public final RelativeLayout optionMemberLayout;

  @NonNull
  public final SettingOptionView optionMuteSwitch;

  @NonNull
  public final SettingOptionView optionNotification;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SettingOptionView starSwitch;

  @NonNull
  public final SettingOptionView stickySwitch;

  /**
   * Takes each view in the same order bind passes them; adding a view means adding it here, in
   * bind's lookup and in the argument list of the return.
   */
  public PSessionGroupSettingOptionBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout groupAppLayout, @NonNull RecyclerView groupAppList,
      @NonNull SettingOptionTextView groupAppManage, @NonNull AppCompatTextView groupAppText,
      @NonNull SettingOptionView historyTv, @NonNull RelativeLayout optionAssistantLayout,
      @NonNull RecyclerView optionAssistantList, @NonNull SettingOptionView optionAssistantTitle,
      @NonNull SettingOptionView optionClear, @NonNull TextView optionCocoSetting,
      @NonNull LinearLayout optionCocoTips, @NonNull McButton optionExit,
      @NonNull SettingOptionView optionGroupInfo, @NonNull SettingOptionView optionManager,
      @NonNull SettingOptionView optionMember, @NonNull RelativeLayout optionMemberLayout,
      @NonNull SettingOptionView optionMuteSwitch, @NonNull SettingOptionView optionNotification,
      @NonNull RecyclerView recycleView, @NonNull SettingOptionView starSwitch,
      @NonNull SettingOptionView stickySwitch) {
    this.root = rootView;
    this.groupAppLayout = groupAppLayout;
    this.groupAppList = groupAppList;
    this.groupAppManage = groupAppManage;
    this.groupAppText = groupAppText;
    this.historyTv = historyTv;
    this.optionAssistantLayout = optionAssistantLayout;
    this.optionAssistantList = optionAssistantList;
    this.optionAssistantTitle = optionAssistantTitle;
    this.optionClear = optionClear;
    this.optionCocoSetting = optionCocoSetting;
    this.optionCocoTips = optionCocoTips;
    this.optionExit = optionExit;
    this.optionGroupInfo = optionGroupInfo;
    this.optionManager = optionManager;
    this.optionMember = optionMember;
    this.optionMemberLayout = optionMemberLayout;
    this.optionMuteSwitch = optionMuteSwitch;
    this.optionNotification = optionNotification;
    this.recycleView = recycleView;
    this.starSwitch = starSwitch;
    this.stickySwitch = stickySwitch;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static PSessionGroupSettingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionGroupSettingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the panel's root; attaching here instead would make the call
    // return parent.
    View root = inflater.inflate(R.layout.p_session_group_setting_option, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the panel root or an ancestor of every required view, since each
   * lookup searches only rootView and its descendants.
   */
  @NonNull
  public static PSessionGroupSettingOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // A break from any lookup skips the constructor call, so callers only ever get a binding in
    // which every view is non-null.
    missingId: {
      // Checks run top to bottom, and the first missing id is the one reported; later lookups are
      // not tried.
      id = R.id.group_app_layout;
      RelativeLayout groupAppLayout = rootView.findViewById(id);
      if (groupAppLayout == null) {
        break missingId;
      }

      id = R.id.group_app_list;
      RecyclerView groupAppList = rootView.findViewById(id);
      if (groupAppList == null) {
        break missingId;
      }

      id = R.id.group_app_manage;
      SettingOptionTextView groupAppManage = rootView.findViewById(id);
      if (groupAppManage == null) {
        break missingId;
      }

      // This id, like sticky_switch below, comes from an R class in another package, so a view
      // that only carries an id of the same name from this package's R is not found.
      id = com.gedc.waychat.R.id.group_app_text;
      AppCompatTextView groupAppText = rootView.findViewById(id);
      if (groupAppText == null) {
        break missingId;
      }

      id = R.id.history_tv;
      SettingOptionView historyTv = rootView.findViewById(id);
      if (historyTv == null) {
        break missingId;
      }

      id = R.id.option_assistant_layout;
      RelativeLayout optionAssistantLayout = rootView.findViewById(id);
      if (optionAssistantLayout == null) {
        break missingId;
      }

      id = R.id.option_assistant_list;
      RecyclerView optionAssistantList = rootView.findViewById(id);
      if (optionAssistantList == null) {
        break missingId;
      }

      id = R.id.option_assistant_title;
      SettingOptionView optionAssistantTitle = rootView.findViewById(id);
      if (optionAssistantTitle == null) {
        break missingId;
      }

      id = R.id.option_clear;
      SettingOptionView optionClear = rootView.findViewById(id);
      if (optionClear == null) {
        break missingId;
      }

      id = R.id.option_coco_setting;
      TextView optionCocoSetting = rootView.findViewById(id);
      if (optionCocoSetting == null) {
        break missingId;
      }

      id = R.id.option_coco_tips;
      LinearLayout optionCocoTips = rootView.findViewById(id);
      if (optionCocoTips == null) {
        break missingId;
      }

      // option_exit must resolve to an McButton; any other type stored under this id fails when
      // findViewById's result is assigned.
      id = R.id.option_exit;
      McButton optionExit = rootView.findViewById(id);
      if (optionExit == null) {
        break missingId;
      }

      id = R.id.option_group_info;
      SettingOptionView optionGroupInfo = rootView.findViewById(id);
      if (optionGroupInfo == null) {
        break missingId;
      }

      id = R.id.option_manager;
      SettingOptionView optionManager = rootView.findViewById(id);
      if (optionManager == null) {
        break missingId;
      }

      id = R.id.option_member;
      SettingOptionView optionMember = rootView.findViewById(id);
      if (optionMember == null) {
        break missingId;
      }

      id = R.id.option_member_layout;
      RelativeLayout optionMemberLayout = rootView.findViewById(id);
      if (optionMemberLayout == null) {
        break missingId;
      }

      id = R.id.option_mute_switch;
      SettingOptionView optionMuteSwitch = rootView.findViewById(id);
      if (optionMuteSwitch == null) {
        break missingId;
      }

      id = R.id.option_notification;
      SettingOptionView optionNotification = rootView.findViewById(id);
      if (optionNotification == null) {
        break missingId;
      }

      // The id comes from com.branoro.wrap.R. The layout has to use that same id for the lookup to
      // succeed.
      id = com.branoro.wrap.R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.star_switch;
      SettingOptionView starSwitch = rootView.findViewById(id);
      if (starSwitch == null) {
        break missingId;
      }

      // Also taken from the other package's R class, so it follows the same rule as group_app_text
      // above.
      id = com.gedc.waychat.R.id.sticky_switch;
      SettingOptionView stickySwitch = rootView.findViewById(id);
      if (stickySwitch == null) {
        break missingId;
      }

      // The root cast needs rootView to be a NestedScrollView; otherwise ClassCastException
      // follows after all lookups succeed.
      return new PSessionGroupSettingOptionBinding((NestedScrollView) rootView, groupAppLayout,
          groupAppList, groupAppManage, groupAppText, historyTv, optionAssistantLayout,
          optionAssistantList, optionAssistantTitle, optionClear, optionCocoSetting, optionCocoTips,
          optionExit, optionGroupInfo, optionManager, optionMember, optionMemberLayout,
          optionMuteSwitch, optionNotification, recycleView, starSwitch, stickySwitch);
    }
    // id holds the lookup that broke the block; getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
