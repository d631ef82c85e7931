/*
 * Binds the views of the p_session_dialog_sure_message layout. inflate turns the layout into a
 * view tree, and bind looks up the tip text, the cancel and sure text views and the divider inside
 * a LinearLayout root, keeping them in final fields. Both inflate overloads end in bind. A caller
 * therefore gets either a binding whose every field is non-null or a NullPointerException naming
 * the first view it could not find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionDialogSureMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewDivider;

  public PSessionDialogSureMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSure,
      @NonNull TextView tvTip, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTip = tvTip;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionDialogSureMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionDialogSureMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params from that
    // parent when one is given; attaching, if requested, happens separately through addView below.
    View root = inflater.inflate(R.layout.p_session_dialog_sure_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionDialogSureMessageBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup returns null and breaks out of the
    // block, the message names that view. Lookups run in the order tv_cancel, tv_sure, tv_tip,
    // view_divider, and only the first missing one is reported.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView tvSure = rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(R.id.tv_tip);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(R.id.view_divider);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new PSessionDialogSureMessageBinding((LinearLayout) rootView, tvCancel, tvSure, tvTip,
          viewDivider);
    }
    // getResourceName gives the full package:type/entry name of the missing id, for example the
    // tv_sure entry when only the tv_cancel lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
