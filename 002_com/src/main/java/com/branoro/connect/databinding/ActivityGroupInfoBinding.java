/*
 * Gives typed access to groupInfoBulletin, groupInfoBulletinTitle, groupInfoIcon, groupInfoId,
 * groupInfoNameTitle and groupInfoNameTv in the activity_group_info layout, whose root must be a
 * LinearLayout. inflate creates the tree from R.layout.activity_group_info and passes the root to
 * bind. bind resolves each ID under that root in field order and returns a binding only if all six
 * views are found. The object keeps no state beyond these final references.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.SettingOptionTextView;
import com.branoro.connect.R;

public final class ActivityGroupInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView groupInfoBulletin;

  @NonNull
  public final AppCompatTextView groupInfoBulletinTitle;

  @NonNull
  public final AppCompatImageView groupInfoIcon;

  @NonNull
  public final AppCompatTextView groupInfoId;

  @NonNull
  public final AppCompatTextView groupInfoNameTitle;

  /**
   * Unlike the other five children, this is a SettingOptionTextView from the session widget
   * package. The view under group_info_name_tv must be that class for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final SettingOptionTextView groupInfoNameTv;

  public ActivityGroupInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView groupInfoBulletin,
      @NonNull AppCompatTextView groupInfoBulletinTitle, @NonNull AppCompatImageView groupInfoIcon,
      @NonNull AppCompatTextView groupInfoId, @NonNull AppCompatTextView groupInfoNameTitle,
      @NonNull SettingOptionTextView groupInfoNameTv) {
    this.rootView = rootView;
    this.groupInfoBulletin = groupInfoBulletin;
    this.groupInfoBulletinTitle = groupInfoBulletinTitle;
    this.groupInfoIcon = groupInfoIcon;
    this.groupInfoId = groupInfoId;
    this.groupInfoNameTitle = groupInfoNameTitle;
    this.groupInfoNameTv = groupInfoNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and attachToParent false, so the root comes
    // back detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On a failed lookup the break skips the constructor, and id keeps that lookup's value. For
    // example, a layout lacking group_info_icon is reported under that name after the two bulletin
    // views were found.
    missingId: {
      id = R.id.group_info_bulletin;
      AppCompatTextView groupInfoBulletin = rootView.findViewById(id);
      if (groupInfoBulletin == null) {
        break missingId;
      }

      id = R.id.group_info_bulletin_title;
      AppCompatTextView groupInfoBulletinTitle = rootView.findViewById(id);
      if (groupInfoBulletinTitle == null) {
        break missingId;
      }

      id = R.id.group_info_icon;
      AppCompatImageView groupInfoIcon = rootView.findViewById(id);
      if (groupInfoIcon == null) {
        break missingId;
      }

      id = R.id.group_info_id;
      AppCompatTextView groupInfoId = rootView.findViewById(id);
      if (groupInfoId == null) {
        break missingId;
      }

      id = R.id.group_info_name_title;
      AppCompatTextView groupInfoNameTitle = rootView.findViewById(id);
      if (groupInfoNameTitle == null) {
        break missingId;
      }

      id = R.id.group_info_name_tv;
      SettingOptionTextView groupInfoNameTv = rootView.findViewById(id);
      if (groupInfoNameTv == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check; it throws ClassCastException if the root is of
      // another type.
      return new ActivityGroupInfoBinding((LinearLayout) rootView, groupInfoBulletin,
          groupInfoBulletinTitle, groupInfoIcon, groupInfoId, groupInfoNameTitle, groupInfoNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
