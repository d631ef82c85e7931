/*
 * Binds activity_private_group, a RelativeLayout screen with top, header and bottom areas, an
 * enter button, info and message texts, a progress bar, a RecyclerView, a number keyboard area and
 * an included number-input layout. inflate delegates to bind, which looks up the ids in order. The
 * included layout is wrapped in its own ViewPrivateGroupNumLayoutBinding, so its inner views are
 * reached through that nested binding rather than through fields of this class.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityPrivateGroupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout privateGroupBottom;

  @NonNull
  public final Button privateGroupEnter;

  @NonNull
  public final RelativeLayout privateGroupHeader;

  @NonNull
  public final TextView privateGroupInfo;

  /**
   * A nested binding for the included number-input layout, built from the view found under
   * private_group_input_num.
   */
  @NonNull
  public final ViewPrivateGroupNumLayoutBinding privateGroupInputNum;

  @NonNull
  public final TextView privateGroupSameNumMsg;

  @NonNull
  public final RelativeLayout privateGroupTop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout viewNumKeyboard;

  /**
   * The constructor takes its arguments in field order, which matches the call at the end of bind.
   */
  public ActivityPrivateGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout privateGroupBottom, @NonNull Button privateGroupEnter,
      @NonNull RelativeLayout privateGroupHeader, @NonNull TextView privateGroupInfo,
      @NonNull ViewPrivateGroupNumLayoutBinding privateGroupInputNum,
      @NonNull TextView privateGroupSameNumMsg, @NonNull RelativeLayout privateGroupTop,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout viewNumKeyboard) {
    this.rootView = rootView;
    this.privateGroupBottom = privateGroupBottom;
    this.privateGroupEnter = privateGroupEnter;
    this.privateGroupHeader = privateGroupHeader;
    this.privateGroupInfo = privateGroupInfo;
    this.privateGroupInputNum = privateGroupInputNum;
    this.privateGroupSameNumMsg = privateGroupSameNumMsg;
    this.privateGroupTop = privateGroupTop;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.viewNumKeyboard = viewNumKeyboard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the manual addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_private_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateGroupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.private_group_bottom;
      RelativeLayout privateGroupBottom = rootView.findViewById(id);
      if (privateGroupBottom == null) {
        break missingId;
      }

      id = R.id.private_group_enter;
      Button privateGroupEnter = rootView.findViewById(id);
      if (privateGroupEnter == null) {
        break missingId;
      }

      id = R.id.private_group_header;
      RelativeLayout privateGroupHeader = rootView.findViewById(id);
      if (privateGroupHeader == null) {
        break missingId;
      }

      id = R.id.private_group_info;
      TextView privateGroupInfo = rootView.findViewById(id);
      if (privateGroupInfo == null) {
        break missingId;
      }

      id = R.id.private_group_input_num;
      // Fetched as a plain View because this view is handed on to the nested binding rather than
      // stored directly.
      View privateGroupInputNum = rootView.findViewById(id);
      if (privateGroupInputNum == null) {
        break missingId;
      }
      // Binding the include here means a missing view inside it makes the nested bind fail. That
      // failure comes before private_group_same_num_msg and the later ids are checked.
      ViewPrivateGroupNumLayoutBinding binderpb_input_num_layout = ViewPrivateGroupNumLayoutBinding.bind(privateGroupInputNum);

      id = R.id.private_group_same_num_msg;
      TextView privateGroupSameNumMsg = rootView.findViewById(id);
      if (privateGroupSameNumMsg == null) {
        break missingId;
      }

      id = R.id.private_group_top;
      RelativeLayout privateGroupTop = rootView.findViewById(id);
      if (privateGroupTop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The RecyclerView id comes from com.gedc.waychat.R, so the list in this layout must carry
      // that module's id.
      id = com.gedc.waychat.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_num_keyboard;
      RelativeLayout viewNumKeyboard = rootView.findViewById(id);
      if (viewNumKeyboard == null) {
        break missingId;
      }

      // The nested binding, not the raw include view, is what gets stored in privateGroupInputNum.
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityPrivateGroupBinding((RelativeLayout) rootView, privateGroupBottom,
          privateGroupEnter, privateGroupHeader, privateGroupInfo, binderpb_input_num_layout,
          privateGroupSameNumMsg, privateGroupTop, progressBar, recyclerView, viewNumKeyboard);
    }
    // getResourceName gives the full name of the id held when the break happened. For example, the
    // name ends in id/progressBar when the progress bar is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
