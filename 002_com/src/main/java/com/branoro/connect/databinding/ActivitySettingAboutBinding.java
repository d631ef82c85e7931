package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.SettingOptionView;
import com.branoro.wrap.R;

/**
 * Binding for activity_setting_about. The root must be a ConstraintLayout. Unqualified R here is
 * com.branoro.wrap.R, so this module's layout and ids are written as com.branoro.connect.R.
 */
public final class ActivitySettingAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView copyRight;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SettingOptionView introduce;

  @NonNull
  public final TextView name;

  @NonNull
  public final SettingOptionView update;

  @NonNull
  public final TextView version;

  /**
   * The parameters follow field order, which is alphabetical apart from rootView, and bind passes
   * its arguments the same way.
   */
  public ActivitySettingAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView copyRight, @NonNull ImageView icon,
      @NonNull SettingOptionView introduce, @NonNull TextView name,
      @NonNull SettingOptionView update, @NonNull TextView version) {
    this.rootView = rootView;
    this.container = container;
    this.copyRight = copyRight;
    this.icon = icon;
    this.introduce = introduce;
    this.name = name;
    this.update = update;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the manual addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_setting_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAboutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Lookups follow field order. For example, with both icon and version missing, the break
    // happens at icon and only that id is reported.
    missingId: {
      // Through the import, R is com.branoro.wrap.R, so the container and name ids come from that
      // class.
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.copy_right;
      TextView copyRight = rootView.findViewById(id);
      if (copyRight == null) {
        break missingId;
      }

      // This id is taken from com.gedc.waychat.R, so the icon view in the layout must carry
      // that id.
      id = com.gedc.waychat.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.introduce;
      // SettingOptionView is a custom view type, and the generic findViewById result is cast to
      // it. A view of another type under this id throws ClassCastException.
      SettingOptionView introduce = rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.update;
      SettingOptionView update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root cast happens only after all seven child lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new ActivitySettingAboutBinding((ConstraintLayout) rootView, container, copyRight,
          icon, introduce, name, update, version);
    }
    // The message uses the resource name rather than the raw int, for example a name ending in
    // id/copy_right when that text is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
