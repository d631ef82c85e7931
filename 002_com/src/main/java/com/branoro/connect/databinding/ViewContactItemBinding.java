/*
 * Wraps the view_contact_item layout, a RelativeLayout root with two ImageViews and a TextView
 * that bind finds by id. Both inflate overloads inflate the layout and delegate to bind. bind
 * either returns a binding with every reference non-null or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewContactItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView click;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView nameTv;

  public ViewContactItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView click,
      @NonNull ImageView iconIv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.click = click;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be turned into layout
    // params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent shape the layout params; the
    // explicit addView below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // click is checked first, so a layout lacking both click and name_tv is reported as missing
      // click.
      id = R.id.click;
      ImageView click = rootView.findViewById(id);
      if (click == null) {
        break missingId;
      }

      // icon_iv and name_tv are taken from the com.branoro.wrap R class, while click comes from
      // com.branoro.connect.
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

      // The RelativeLayout cast runs only after all three lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new ViewContactItemBinding((RelativeLayout) rootView, click, iconIv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
