/*
 * Gives typed access to the view_adapter_app_grid_add_new layout: a SquareConstraintLayout root
 * with three ImageViews and two TextViews. Both inflate overloads inflate the tree and pass it to
 * bind. bind takes the root itself as itemLayout, then resolves the remaining five children in
 * order and returns the holder only when all are found. The child ids come from three R classes:
 * add_iv and del_iv from the connect R, icon_iv and name_tv from the wrap R, and num_tv from the
 * waychat R.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.SquareConstraintLayout;

public final class ViewAdapterAppGridAddNewBinding implements ViewBinding {
  @NonNull
  public final SquareConstraintLayout rootView;

  @NonNull
  public final ImageView addIv;

  /**
   * itemLayout is the same object as rootView, because bind sets it from the root.
   */
  @NonNull
  public final SquareConstraintLayout itemLayout;

  @NonNull
  public final ImageView delIv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView numTv;

  public ViewAdapterAppGridAddNewBinding(@NonNull SquareConstraintLayout rootView,
      @NonNull ImageView addIv, @NonNull SquareConstraintLayout itemLayout,
      @NonNull ImageView delIv, @NonNull ImageView iconIv, @NonNull TextView nameTv,
      @NonNull TextView numTv) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.itemLayout = itemLayout;
    this.delIv = delIv;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
    this.numTv = numTv;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdapterAppGridAddNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterAppGridAddNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_adapter_app_grid_add_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterAppGridAddNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is add_iv, del_iv, icon_iv, name_tv, then num_tv. For example, if both
    // del_iv and num_tv are missing, the message names del_iv.
    missingId: {
      id = R.id.add_iv;
      ImageView addIv = rootView.findViewById(id);
      if (addIv == null) {
        break missingId;
      }

      // No lookup is done here: the root itself becomes itemLayout, so this step cannot fail and
      // does not change id.
      SquareConstraintLayout itemLayout = (SquareConstraintLayout) rootView;

      id = R.id.del_iv;
      ImageView delIv = rootView.findViewById(id);
      if (delIv == null) {
        break missingId;
      }

      // Each id from another R class is found only if the view in this layout carries that same id
      // value.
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

      id = com.gedc.waychat.R.id.num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      // rootView and itemLayout are passed the same reference.
      return new ViewAdapterAppGridAddNewBinding((SquareConstraintLayout) rootView, addIv,
          itemLayout, delIv, iconIv, nameTv, numTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
