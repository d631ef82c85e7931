/*
 * Binds a department group list item, rooted in a relative layout, to typed fields for two custom
 * buttons, name and size texts, an image and a tip text. Either inflate overload inflates the
 * layout and passes the root to bind. bind finds each child in a fixed order and throws a
 * NullPointerException naming the first missing id. A child found with a class other than its
 * field type fails the cast instead.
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

import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class ViewDepartmentGroupItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * btnCreate and btnView use the McButton type from the imported widget package, so the views
   * with these ids must be of that class or bind fails its cast.
   */
  @NonNull
  public final McButton btnCreate;

  @NonNull
  public final McButton btnView;

  @NonNull
  public final TextView departName;

  @NonNull
  public final TextView departSize;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView overTip;

  public ViewDepartmentGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull McButton btnCreate, @NonNull McButton btnView, @NonNull TextView departName,
      @NonNull TextView departSize, @NonNull ImageView image, @NonNull TextView overTip) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnView = btnView;
    this.departName = departName;
    this.departSize = departSize;
    this.image = image;
    this.overTip = overTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDepartmentGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDepartmentGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent supplies layout params while attachToParent is false. The optional add after
    // this line requires a non-null parent.
    View root = inflater.inflate(R.layout.view_department_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDepartmentGroupItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_create;
      McButton btnCreate = (McButton) rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_view;
      McButton btnView = (McButton) rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.depart_name;
      TextView departName = (TextView) rootView.findViewById(id);
      if (departName == null) {
        break missingId;
      }

      id = R.id.depart_size;
      TextView departSize = (TextView) rootView.findViewById(id);
      if (departSize == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.over_tip;
      TextView overTip = (TextView) rootView.findViewById(id);
      if (overTip == null) {
        break missingId;
      }

      return new ViewDepartmentGroupItemBinding((RelativeLayout) rootView, btnCreate, btnView,
          departName, departSize, image, overTip);
    }
    // Example: if depart_size is absent, the block breaks after depart_name has been found and id
    // holds R.id.depart_size. Its full resource name then ends the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
