/*
 * Gives typed access to imgGroupHead, quitOrApply, startToGroupchat, tvDepartGroupTip and
 * tvGroupName in the activity_group_join layout, whose root must be a LinearLayout. inflate builds
 * the tree, and bind looks up the five views by ID in that order. bind throws a
 * NullPointerException that names the first missing view, and the constructor only stores the
 * references.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class ActivityGroupJoinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgGroupHead;

  /**
   * quitOrApply and startToGroupchat are both McButton, so the layout must declare both IDs with
   * that class or a subclass.
   */
  @NonNull
  public final McButton quitOrApply;

  @NonNull
  public final McButton startToGroupchat;

  @NonNull
  public final TextView tvDepartGroupTip;

  @NonNull
  public final TextView tvGroupName;

  public ActivityGroupJoinBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgGroupHead,
      @NonNull McButton quitOrApply, @NonNull McButton startToGroupchat,
      @NonNull TextView tvDepartGroupTip, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.imgGroupHead = imgGroupHead;
    this.quitOrApply = quitOrApply;
    this.startToGroupchat = startToGroupchat;
    this.tvDepartGroupTip = tvDepartGroupTip;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_join, parent, false);
    if (attachToParent) {
      // parent must be non-null here. The root is added only after inflation, using the
      // LayoutParams that were built from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupJoinBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break leaves id at the failing lookup. For example, if tv_group_name is missing, the
    // other four views have already been found and the message names tv_group_name.
    missingId: {
      id = R.id.img_group_head;
      ImageView imgGroupHead = rootView.findViewById(id);
      if (imgGroupHead == null) {
        break missingId;
      }

      id = R.id.quit_or_apply;
      McButton quitOrApply = rootView.findViewById(id);
      if (quitOrApply == null) {
        break missingId;
      }

      id = R.id.start_to_groupchat;
      McButton startToGroupchat = rootView.findViewById(id);
      if (startToGroupchat == null) {
        break missingId;
      }

      id = R.id.tv_depart_group_tip;
      TextView tvDepartGroupTip = rootView.findViewById(id);
      if (tvDepartGroupTip == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new ActivityGroupJoinBinding((LinearLayout) rootView, imgGroupHead, quitOrApply,
          startToGroupchat, tvDepartGroupTip, tvGroupName);
    }
    // getResourceName resolves the ID through the root's Resources, and it throws
    // Resources.NotFoundException if the ID is unknown there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
