/*
 * Binds the p_session_session_action_bottom_bar layout to typed fields. inflate inflates the
 * layout and passes its root to bind. bind finds two Buttons and a CheckBox by id and throws,
 * naming the first id it cannot find. Otherwise it returns a binding whose rootView and
 * containerLayout are both the root LinearLayout. The ids are read from three different R classes,
 * while the layout comes from com.branoro.connect.R.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PSessionSessionActionBottomBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionDelete;

  @NonNull
  public final Button actionRemark;

  @NonNull
  public final CheckBox actionSelect;

  @NonNull
  public final LinearLayout containerLayout;

  public PSessionSessionActionBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionDelete, @NonNull Button actionRemark, @NonNull CheckBox actionSelect,
      @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.actionRemark = actionRemark;
    this.actionSelect = actionSelect;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionSessionActionBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSessionActionBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams of the parent's type
    // without attaching it. Attaching happens below, only when requested.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_session_action_bottom_bar,
        parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionSessionActionBottomBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.action_delete;
      Button actionDelete = rootView.findViewById(id);
      if (actionDelete == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_remark;
      Button actionRemark = rootView.findViewById(id);
      if (actionRemark == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.action_select;
      CheckBox actionSelect = rootView.findViewById(id);
      if (actionSelect == null) {
        break missingId;
      }

      // This is the root itself, not a child, so no lookup can fail here. A root that is not a
      // LinearLayout throws ClassCastException instead.
      LinearLayout containerLayout = (LinearLayout) rootView;

      return new PSessionSessionActionBottomBarBinding((LinearLayout) rootView, actionDelete,
          actionRemark, actionSelect, containerLayout);
    }
    // id is the last value assigned before the break, that is, the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
