/*
 * Gives code typed access to the views of the activity_group_assistant_detail layout. Either
 * inflate method builds the view tree with a LayoutInflater and passes its root to bind. bind
 * finds nineteen views by ID under that root and wraps the one found under assistant_default in
 * its own GroupAssistantDefaultLayoutBinding. It then stores all of them in final fields through
 * the constructor. The IDs come from three different R classes, so the layout has to define each
 * of them. The object keeps no other state, and getRoot returns the root that was given to bind.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.SettingOptionView;

/**
 * Instances are meant to come from bind or inflate. The public constructor checks nothing, so a
 * caller using it directly must pass views from the same inflated tree.
 */
public final class ActivityGroupAssistantDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addAssistantDetail;

  @NonNull
  public final TextView assistantContentTv;

  /**
   * This field is not a View but a nested binding for the included layout. Its own bind is run on
   * the view found under assistant_default, and that happens while this binding is being created.
   */
  @NonNull
  public final GroupAssistantDefaultLayoutBinding assistantDefault;

  @NonNull
  public final LinearLayout assistantDetailInfo;

  @NonNull
  public final RelativeLayout assistantDeveloper;

  @NonNull
  public final AppCompatImageView assistantDeveloperArrow;

  @NonNull
  public final ImageView assistantImg;

  @NonNull
  public final TextView assistantInstructionsTv;

  @NonNull
  public final RelativeLayout assistantManager;

  @NonNull
  public final SettingOptionView assistantShowOption;

  @NonNull
  public final TextView assistantTitleTv;

  @NonNull
  public final TextView copyLink;

  @NonNull
  public final SettingOptionView messageShowOption;

  /**
   * The view is looked up by an ID from another module's R class. The layout must declare the view
   * with that module's refresh_layout ID, or bind will not find it.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView removeAssistant;

  @NonNull
  public final TextView resetLink;

  @NonNull
  public final TextView webHookAddress;

  @NonNull
  public final TextView webHookAddressTv;

  @NonNull
  public final RelativeLayout webHookNoticePushDetail;

  public ActivityGroupAssistantDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addAssistantDetail, @NonNull TextView assistantContentTv,
      @NonNull GroupAssistantDefaultLayoutBinding assistantDefault,
      @NonNull LinearLayout assistantDetailInfo, @NonNull RelativeLayout assistantDeveloper,
      @NonNull AppCompatImageView assistantDeveloperArrow, @NonNull ImageView assistantImg,
      @NonNull TextView assistantInstructionsTv, @NonNull RelativeLayout assistantManager,
      @NonNull SettingOptionView assistantShowOption, @NonNull TextView assistantTitleTv,
      @NonNull TextView copyLink, @NonNull SettingOptionView messageShowOption,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView removeAssistant,
      @NonNull TextView resetLink, @NonNull TextView webHookAddress,
      @NonNull TextView webHookAddressTv, @NonNull RelativeLayout webHookNoticePushDetail) {
    this.rootView = rootView;
    this.addAssistantDetail = addAssistantDetail;
    this.assistantContentTv = assistantContentTv;
    this.assistantDefault = assistantDefault;
    this.assistantDetailInfo = assistantDetailInfo;
    this.assistantDeveloper = assistantDeveloper;
    this.assistantDeveloperArrow = assistantDeveloperArrow;
    this.assistantImg = assistantImg;
    this.assistantInstructionsTv = assistantInstructionsTv;
    this.assistantManager = assistantManager;
    this.assistantShowOption = assistantShowOption;
    this.assistantTitleTv = assistantTitleTv;
    this.copyLink = copyLink;
    this.messageShowOption = messageShowOption;
    this.refreshLayout = refreshLayout;
    this.removeAssistant = removeAssistant;
    this.resetLink = resetLink;
    this.webHookAddress = webHookAddress;
    this.webHookAddressTv = webHookAddressTv;
    this.webHookNoticePushDetail = webHookNoticePushDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is the top of the whole inflated
    // tree.
    return rootView;
  }

  @NonNull
  public static ActivityGroupAssistantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAssistantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams suited to that container, while false
    // stops it from adding the view. Attachment happens below, and only when the caller asks for
    // it.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_group_assistant_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise addView is called on null
      // and throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attachment. If a required view is missing, the exception is thrown when
    // the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAssistantDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block gives failure a single exit. Each break skips the constructor call and
    // falls through to the throw below, with id still holding the ID of the lookup that failed.
    missingId: {
      id = R.id.add_assistant_detail;
      TextView addAssistantDetail = rootView.findViewById(id);
      if (addAssistantDetail == null) {
        break missingId;
      }

      id = R.id.assistant_content_tv;
      TextView assistantContentTv = rootView.findViewById(id);
      if (assistantContentTv == null) {
        break missingId;
      }

      id = R.id.assistant_default;
      View assistantDefault = rootView.findViewById(id);
      if (assistantDefault == null) {
        break missingId;
      }
      // The included layout is bound here, before the remaining lookups, so its own view checks
      // run at this point in the sequence.
      GroupAssistantDefaultLayoutBinding binding_assistantDefault = GroupAssistantDefaultLayoutBinding.bind(assistantDefault);

      id = R.id.assistant_detail_info;
      LinearLayout assistantDetailInfo = rootView.findViewById(id);
      if (assistantDetailInfo == null) {
        break missingId;
      }

      id = R.id.assistant_developer;
      RelativeLayout assistantDeveloper = rootView.findViewById(id);
      if (assistantDeveloper == null) {
        break missingId;
      }

      id = R.id.assistant_developer_arrow;
      AppCompatImageView assistantDeveloperArrow = rootView.findViewById(id);
      if (assistantDeveloperArrow == null) {
        break missingId;
      }

      id = R.id.assistant_img;
      ImageView assistantImg = rootView.findViewById(id);
      if (assistantImg == null) {
        break missingId;
      }

      id = R.id.assistant_instructions_tv;
      TextView assistantInstructionsTv = rootView.findViewById(id);
      if (assistantInstructionsTv == null) {
        break missingId;
      }

      id = R.id.assistant_manager;
      RelativeLayout assistantManager = rootView.findViewById(id);
      if (assistantManager == null) {
        break missingId;
      }

      id = R.id.assistant_show_option;
      SettingOptionView assistantShowOption = rootView.findViewById(id);
      if (assistantShowOption == null) {
        break missingId;
      }

      id = R.id.assistant_title_tv;
      TextView assistantTitleTv = rootView.findViewById(id);
      if (assistantTitleTv == null) {
        break missingId;
      }

      id = R.id.copy_link;
      TextView copyLink = rootView.findViewById(id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.message_show_option;
      SettingOptionView messageShowOption = rootView.findViewById(id);
      if (messageShowOption == null) {
        break missingId;
      }

      // This ID comes from com.branoro.wrap.R rather than the R classes used for the IDs around it.
      id = com.branoro.wrap.R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.remove_assistant;
      TextView removeAssistant = rootView.findViewById(id);
      if (removeAssistant == null) {
        break missingId;
      }

      id = R.id.reset_link;
      TextView resetLink = rootView.findViewById(id);
      if (resetLink == null) {
        break missingId;
      }

      // Unlike its neighbours, this ID is taken from com.branoro.connect.R.
      id = com.branoro.connect.R.id.web_hook_address;
      TextView webHookAddress = rootView.findViewById(id);
      if (webHookAddress == null) {
        break missingId;
      }

      id = R.id.web_hook_address_tv;
      TextView webHookAddressTv = rootView.findViewById(id);
      if (webHookAddressTv == null) {
        break missingId;
      }

      id = R.id.web_hook_notice_push_detail;
      RelativeLayout webHookNoticePushDetail = rootView.findViewById(id);
      if (webHookNoticePushDetail == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A root of any other type gets here
      // only after every lookup has succeeded, and then fails with ClassCastException.
      return new ActivityGroupAssistantDetailBinding((LinearLayout) rootView, addAssistantDetail,
          assistantContentTv, binding_assistantDefault, assistantDetailInfo, assistantDeveloper,
          assistantDeveloperArrow, assistantImg, assistantInstructionsTv, assistantManager,
          assistantShowOption, assistantTitleTv, copyLink, messageShowOption, refreshLayout,
          removeAssistant, resetLink, webHookAddress, webHookAddressTv, webHookNoticePushDetail);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; for
    // example, a missing reset_link view is reported under that name. If the ID is not known to
    // the root's resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type, so a caller that wants to handle a missing view
    // must catch that exception rather than a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
