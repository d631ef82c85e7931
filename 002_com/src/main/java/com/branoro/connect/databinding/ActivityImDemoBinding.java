/*
 * Binds the activity_im_demo layout, a ScrollView holding four Buttons, to typed fields. The
 * inflate overloads delegate to bind. bind finds each Button by id in the order at_me_btn,
 * heart_log_btn, log_enable_btn, log_failed_btn and stops at the first one that is missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityImDemoBinding implements ViewBinding {
  /**
   * The root ScrollView. bind casts its argument to this type, so a layout with another root type
   * throws ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button atMeBtn;

  @NonNull
  public final Button heartLogBtn;

  @NonNull
  public final Button logEnableBtn;

  @NonNull
  public final Button logFailedBtn;

  public ActivityImDemoBinding(@NonNull ScrollView rootView, @NonNull Button atMeBtn,
      @NonNull Button heartLogBtn, @NonNull Button logEnableBtn, @NonNull Button logFailedBtn) {
    this.rootView = rootView;
    this.atMeBtn = atMeBtn;
    this.heartLogBtn = heartLogBtn;
    this.logEnableBtn = logEnableBtn;
    this.logFailedBtn = logFailedBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, addView below does it and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_im_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImDemoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when one returns null the break leaves it on the
    // missing Button. For example, if only log_enable_btn is absent, the message below names
    // log_enable_btn.
    missingId: {
      id = R.id.at_me_btn;
      Button atMeBtn = rootView.findViewById(id);
      if (atMeBtn == null) {
        break missingId;
      }

      id = R.id.heart_log_btn;
      Button heartLogBtn = rootView.findViewById(id);
      if (heartLogBtn == null) {
        break missingId;
      }

      id = R.id.log_enable_btn;
      Button logEnableBtn = rootView.findViewById(id);
      if (logEnableBtn == null) {
        break missingId;
      }

      id = R.id.log_failed_btn;
      Button logFailedBtn = rootView.findViewById(id);
      if (logFailedBtn == null) {
        break missingId;
      }

      return new ActivityImDemoBinding((ScrollView) rootView, atMeBtn, heartLogBtn, logEnableBtn,
          logFailedBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
