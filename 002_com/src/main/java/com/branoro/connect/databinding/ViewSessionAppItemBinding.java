/*
 * Holds the icon and name views of the view_session_app_item layout under its RelativeLayout root.
 * inflate builds the view tree and hands it to bind, which looks up both children by id and either
 * returns a binding with all three views or throws, so a returned binding never has a null field.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class ViewSessionAppItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView nameView;

  public ViewSessionAppItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSessionAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root gets no layout params generated from a parent
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSessionAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is read from com.branoro.connect.R, but the child ids below come from the
    // imported com.branoro.wrap.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_session_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionAppItemBinding bind(@NonNull View rootView) {
    // id holds whichever lookup ran last, so when a break leaves the labeled block it names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.icon_iv;
      AppCompatImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      return new ViewSessionAppItemBinding((RelativeLayout) rootView, iconView, nameView);
    }
    // getResourceName turns that integer id into a readable package:type/entry name for the
    // exception message, so a missing name_tv is reported by its full resource name rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
