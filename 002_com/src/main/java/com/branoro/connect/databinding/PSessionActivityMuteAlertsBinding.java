/*
 * Binds the mute alerts layout, rooted at a ConstraintLayout, to a holder with an image view, a
 * SettingOptionView and a text view. bind looks up the three children in order and throws, naming
 * the first one absent. inflate builds the layout and then delegates to bind, so both paths yield
 * a holder whose fields are all set.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

public final class PSessionActivityMuteAlertsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView alertIcon;

  @NonNull
  public final SettingOptionView optionMuteAlerts;

  @NonNull
  public final AppCompatTextView pcLogin;

  /**
   * Stores the references without checks; bind is the path that guarantees they are non-null.
   */
  public PSessionActivityMuteAlertsBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView alertIcon, @NonNull SettingOptionView optionMuteAlerts,
      @NonNull AppCompatTextView pcLogin) {
    this.root = root;
    this.alertIcon = alertIcon;
    this.optionMuteAlerts = optionMuteAlerts;
    this.pcLogin = pcLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSessionActivityMuteAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityMuteAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only supplies layout parameters; any attaching is done below.
    View root = inflater.inflate(R.layout.p_session_activity_mute_alerts, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityMuteAlertsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.alert_icon;
      AppCompatImageView alertIcon = rootView.findViewById(id);
      if (alertIcon == null) {
        break missingId;
      }

      // This id and the next come from a different R class than alert_icon; all three must still
      // resolve to views under this root.
      id = com.gedc.waychat.R.id.option_mute_alerts;
      SettingOptionView optionMuteAlerts = rootView.findViewById(id);
      if (optionMuteAlerts == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.pc_login;
      AppCompatTextView pcLogin = rootView.findViewById(id);
      if (pcLogin == null) {
        break missingId;
      }

      // Runs only when all three children were found; the cast expects the top view to be a
      // ConstraintLayout.
      return new PSessionActivityMuteAlertsBinding((ConstraintLayout) rootView, alertIcon,
          optionMuteAlerts, pcLogin);
    }
    // Example: if alert_icon and option_mute_alerts exist but pc_login does not, id holds the
    // pc_login id here, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
