/*
 * Binds the person assistant setting layout, rooted at a LinearLayout, to a holder of two image
 * views, three text views, a SettingOptionTextView and a Switch. inflate creates the layout and
 * calls bind. bind looks up the seven children one by one in a fixed order, returns the holder
 * only when all of them exist, and throws on the first one absent. The holder's fields are final
 * and are set once by the constructor.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.SettingOptionTextView;
import com.branoro.wrap.R;

public final class PSessionActivityPersonAssistantSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView personAssistantSendMsg;

  @NonNull
  public final SettingOptionTextView personAssistantSetting;

  @NonNull
  public final Switch stickySwitch;

  /**
   * Stores the views as given and performs no null checks itself.
   */
  public PSessionActivityPersonAssistantSettingBinding(@NonNull LinearLayout root,
      @NonNull ImageView arrow, @NonNull ImageView avatar, @NonNull TextView descriptionTv,
      @NonNull TextView nameTv, @NonNull TextView personAssistantSendMsg,
      @NonNull SettingOptionTextView personAssistantSetting, @NonNull Switch stickySwitch) {
    this.root = root;
    this.arrow = arrow;
    this.avatar = avatar;
    this.descriptionTv = descriptionTv;
    this.nameTv = nameTv;
    this.personAssistantSendMsg = personAssistantSendMsg;
    this.personAssistantSetting = personAssistantSetting;
    this.stickySwitch = stickySwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSessionActivityPersonAssistantSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityPersonAssistantSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below, so the view is added at most once.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_person_assistant_setting, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityPersonAssistantSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is assigned before each search, which keeps the reported name in step with the lookup
      // that failed.
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // Ids here come from two R classes; each must resolve to a view inside this layout for
      // binding to succeed.
      id = com.gedc.waychat.R.id.description_tv;
      TextView descriptionTv = rootView.findViewById(id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.person_assistant_send_msg;
      TextView personAssistantSendMsg = rootView.findViewById(id);
      if (personAssistantSendMsg == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.person_assistant_setting;
      SettingOptionTextView personAssistantSetting = rootView.findViewById(id);
      if (personAssistantSetting == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.sticky_switch;
      Switch stickySwitch = rootView.findViewById(id);
      if (stickySwitch == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the top view to be a
      // LinearLayout.
      return new PSessionActivityPersonAssistantSettingBinding((LinearLayout) rootView, arrow,
          avatar, descriptionTv, nameTv, personAssistantSendMsg, personAssistantSetting,
          stickySwitch);
    }
    // Example: if arrow, avatar and description_tv are found but name_tv is absent, the message
    // ends with the full name of name_tv and the last three lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
