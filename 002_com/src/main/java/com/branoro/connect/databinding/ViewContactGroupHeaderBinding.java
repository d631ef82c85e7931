/*
 * Binds the view_contact_group_header layout, a RelativeLayout root with an arrow image and a
 * group name text. bind looks up group_arrow, then group_name, and throws NullPointerException
 * naming the first missing ID. inflate builds the layout, attaches it when asked, and goes through
 * bind.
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

import com.branoro.connect.R;

public final class ViewContactGroupHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final TextView groupName;

  public ViewContactGroupHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView arrowImage, @NonNull TextView groupName) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactGroupHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_arrow;
      // The cast needs an AppCompatImageView, a subclass of ImageView; a plain ImageView under
      // this ID would throw ClassCastException.
      AppCompatImageView arrowImage = (AppCompatImageView) rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = (TextView) rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      // Both children were found, so only a root that is not a RelativeLayout can fail now, with
      // ClassCastException.
      return new ViewContactGroupHeaderBinding((RelativeLayout) rootView, arrowImage, groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewContactGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout params even when the root is not attached.
    View root = inflater.inflate(R.layout.view_contact_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
