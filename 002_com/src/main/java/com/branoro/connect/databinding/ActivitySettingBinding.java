/*
 * Binds activity_setting, a ScrollView holding nine SettingOptionView rows and one McButton for
 * logout. inflate creates the view tree, and bind resolves the ten ids in a fixed order. The
 * result is either a complete binding or a NullPointerException naming the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * findViewById searches the whole subtree, so the options need not be direct children of this
   * ScrollView.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final SettingOptionView aboutOption;

  @NonNull
  public final SettingOptionView accountOption;

  @NonNull
  public final SettingOptionView callReminderOption;

  @NonNull
  public final SettingOptionView clearAllMessageOption;

  @NonNull
  public final SettingOptionView clearCacheOption;

  @NonNull
  public final SettingOptionView languageOption;

  @NonNull
  public final McButton logoutButton;

  @NonNull
  public final SettingOptionView mainConfigOption;

  /**
   * Unlike the other rows, this field keeps its id's nav_ prefix and has no Option suffix, but it
   * is still a SettingOptionView.
   */
  @NonNull
  public final SettingOptionView navFeedback;

  @NonNull
  public final SettingOptionView newMessageOption;

  public ActivitySettingBinding(@NonNull ScrollView rootView,
      @NonNull SettingOptionView aboutOption, @NonNull SettingOptionView accountOption,
      @NonNull SettingOptionView callReminderOption,
      @NonNull SettingOptionView clearAllMessageOption,
      @NonNull SettingOptionView clearCacheOption, @NonNull SettingOptionView languageOption,
      @NonNull McButton logoutButton, @NonNull SettingOptionView mainConfigOption,
      @NonNull SettingOptionView navFeedback, @NonNull SettingOptionView newMessageOption) {
    this.rootView = rootView;
    this.aboutOption = aboutOption;
    this.accountOption = accountOption;
    this.callReminderOption = callReminderOption;
    this.clearAllMessageOption = clearAllMessageOption;
    this.clearCacheOption = clearCacheOption;
    this.languageOption = languageOption;
    this.logoutButton = logoutButton;
    this.mainConfigOption = mainConfigOption;
    this.navFeedback = navFeedback;
    this.newMessageOption = newMessageOption;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the manual addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Field names add an Option or Button suffix to the id. For example, id about fills
      // aboutOption and id logout fills logoutButton.
      id = R.id.about;
      SettingOptionView aboutOption = rootView.findViewById(id);
      if (aboutOption == null) {
        break missingId;
      }

      id = R.id.account;
      SettingOptionView accountOption = rootView.findViewById(id);
      if (accountOption == null) {
        break missingId;
      }

      id = R.id.call_reminder;
      SettingOptionView callReminderOption = rootView.findViewById(id);
      if (callReminderOption == null) {
        break missingId;
      }

      id = R.id.clear_all_message;
      SettingOptionView clearAllMessageOption = rootView.findViewById(id);
      if (clearAllMessageOption == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      SettingOptionView clearCacheOption = rootView.findViewById(id);
      if (clearCacheOption == null) {
        break missingId;
      }

      id = R.id.language;
      SettingOptionView languageOption = rootView.findViewById(id);
      if (languageOption == null) {
        break missingId;
      }

      id = R.id.logout;
      // logout is the only lookup cast to McButton, so a view of another type under this id throws
      // ClassCastException.
      McButton logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.main_config;
      SettingOptionView mainConfigOption = rootView.findViewById(id);
      if (mainConfigOption == null) {
        break missingId;
      }

      id = R.id.nav_feedback;
      SettingOptionView navFeedback = rootView.findViewById(id);
      if (navFeedback == null) {
        break missingId;
      }

      id = R.id.new_message;
      SettingOptionView newMessageOption = rootView.findViewById(id);
      if (newMessageOption == null) {
        break missingId;
      }

      // The argument order here must match the constructor's parameter order. Nine of the
      // arguments share the type SettingOptionView, so swapping two would still compile but fill
      // the wrong fields.
      return new ActivitySettingBinding((ScrollView) rootView, aboutOption, accountOption,
          callReminderOption, clearAllMessageOption, clearCacheOption, languageOption, logoutButton,
          mainConfigOption, navFeedback, newMessageOption);
    }
    // With about present but account missing, id holds R.id.account when the break happens, so the
    // message names account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
