/*
 * Wraps the chat settings screen: a LinearLayout root holding an avatar and a name, three
 * SettingOptionView rows and a LinearLayout used as a button. inflate creates the root and hands
 * it to bind, which finds every required child in a fixed order. It returns the binding only when
 * all six children are present, and otherwise throws a NullPointerException naming the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.SettingOptionView;
import com.branoro.wrap.R;

public final class PSessionActivityChatSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final SettingOptionView clearLocalOption;

  /**
   * Typed as LinearLayout, not a Button. The view with create_group_btn must be a LinearLayout, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout createGroupButton;

  @NonNull
  public final SettingOptionView historyOption;

  @NonNull
  public final TextView nameText;

  /**
   * A SettingOptionView like the other two option rows, despite the switch in its name.
   */
  @NonNull
  public final SettingOptionView stickySwitch;

  public PSessionActivityChatSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull SettingOptionView clearLocalOption,
      @NonNull LinearLayout createGroupButton, @NonNull SettingOptionView historyOption,
      @NonNull TextView nameText, @NonNull SettingOptionView stickySwitch) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clearLocalOption = clearLocalOption;
    this.createGroupButton = createGroupButton;
    this.historyOption = historyOption;
    this.nameText = nameText;
    this.stickySwitch = stickySwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Default form: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params. Adding the root to parent is done
    // below and needs parent to be non-null.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityChatSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are mixed across R classes, and each must match the layout. avatar and name come from
      // com.branoro.wrap.R, the option and button ids from com.branoro.connect.R, and
      // sticky_switch from com.gedc.waychat.R.
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.clear_local_tv;
      SettingOptionView clearLocalOption = rootView.findViewById(id);
      if (clearLocalOption == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.create_group_btn;
      LinearLayout createGroupButton = rootView.findViewById(id);
      if (createGroupButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.history_tv;
      SettingOptionView historyOption = rootView.findViewById(id);
      if (historyOption == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.sticky_switch;
      SettingOptionView stickySwitch = rootView.findViewById(id);
      if (stickySwitch == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, as this cast requires.
      return new PSessionActivityChatSettingBinding((LinearLayout) rootView, avatar,
          clearLocalOption, createGroupButton, historyOption, nameText, stickySwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
