/*
 * Holds typed references to the children of the view_contact_group_item layout, whose root is a
 * SwipeLayout. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * six children by id and returns a binding, or throws when one is absent. Callers may also call
 * bind directly on a view they inflated themselves, as long as its root is a SwipeLayout. The ids
 * come from three R classes: checkbox from com.branoro.oss, container, icon_iv and name_tv from
 * com.branoro.wrap, and del_tv and subtitle_tv from com.branoro.connect.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.branoro.oss.R;

public final class ViewContactGroupItemBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView subtitleTv;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields;
   * changes made through swipe and through getRoot affect one view.
   */
  @NonNull
  public final SwipeLayout swipe;

  public ViewContactGroupItemBinding(@NonNull SwipeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull RelativeLayout container, @NonNull TextView delTv, @NonNull ImageView iconIv,
      @NonNull TextView nameTv, @NonNull TextView subtitleTv, @NonNull SwipeLayout swipe) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.container = container;
    this.delTv = delTv;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
    this.subtitleTv = subtitleTv;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes from the XML have no container to be
    // built for; a caller that adds the view somewhere later may need to set layout params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params are built for it.
    // Attaching is always done separately below, so a null parent with attachToParent set to true
    // fails at addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_contact_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.del_tv;
      TextView delTv = rootView.findViewById(id);
      if (delTv == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.icon_iv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.subtitle_tv;
      TextView subtitleTv = rootView.findViewById(id);
      if (subtitleTv == null) {
        break missingId;
      }

      // The root itself is the swipe view, so no lookup is made; a root that is not a SwipeLayout
      // throws ClassCastException here, after every child was already found.
      SwipeLayout swipe = (SwipeLayout) rootView;

      return new ViewContactGroupItemBinding((SwipeLayout) rootView, checkbox, container, delTv,
          iconIv, nameTv, subtitleTv, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
