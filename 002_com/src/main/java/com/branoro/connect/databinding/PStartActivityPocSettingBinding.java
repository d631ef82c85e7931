/*
 * Binds a settings form whose root is a LinearLayout holding three TextInputEditText fields and
 * one McButton. The inflate overloads create the layout and delegate to bind. bind looks up the
 * four children by id and throws with the name of the first one that is absent, so a returned
 * instance has every field non-null.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class PStartActivityPocSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText filePortInput;

  @NonNull
  public final TextInputEditText hostInput;

  @NonNull
  public final TextInputEditText msgPortInput;

  @NonNull
  public final McButton settingButton;

  public PStartActivityPocSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText filePortInput, @NonNull TextInputEditText hostInput,
      @NonNull TextInputEditText msgPortInput, @NonNull McButton settingButton) {
    this.rootView = rootView;
    this.filePortInput = filePortInput;
    this.hostInput = hostInput;
    this.msgPortInput = msgPortInput;
    this.settingButton = settingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PStartActivityPocSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PStartActivityPocSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, so the layout's own root reaches bind. The optional
    // attachment happens through addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.p_start_activity_poc_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PStartActivityPocSettingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each id is assigned just before its lookup. A null result breaks out with that id still
    // held, so the thrown message names the first missing view in this order: file port, host,
    // message port, button.
    missingId: {
      id = R.id.login_file_port;
      TextInputEditText filePortInput = (TextInputEditText) rootView.findViewById(id);
      if (filePortInput == null) {
        break missingId;
      }

      id = R.id.login_host_et;
      TextInputEditText hostInput = (TextInputEditText) rootView.findViewById(id);
      if (hostInput == null) {
        break missingId;
      }

      id = R.id.login_msg_port;
      TextInputEditText msgPortInput = (TextInputEditText) rootView.findViewById(id);
      if (msgPortInput == null) {
        break missingId;
      }

      id = R.id.setting;
      McButton settingButton = (McButton) rootView.findViewById(id);
      if (settingButton == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root that is not a LinearLayout
      // therefore throws ClassCastException instead of the missing-view exception.
      return new PStartActivityPocSettingBinding((LinearLayout) rootView, filePortInput, hostInput,
          msgPortInput, settingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
