/*
 * Wraps an inflated dialog layout with a RelativeLayout root and four TextViews (title, cancel,
 * confirm and content), so callers get typed fields instead of repeated findViewById calls. Both
 * inflate overloads build the view tree with the LayoutInflater and hand the root to bind. bind
 * looks up each child by id in a fixed order and builds the holder only when all four are found.
 * If any lookup returns null, bind turns the failed id into its resource name and throws a
 * NullPointerException that names it, so a mismatch between the layout and this class fails at
 * binding time rather than later.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class GroupAssistantRemoveDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView assistantDialogTitle;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogConfirm;

  @NonNull
  public final TextView dialogContent;

  /**
   * Stores the views exactly as given, with no lookup or checks; bind is the path that ensures
   * they all come from one view tree.
   */
  public GroupAssistantRemoveDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assistantDialogTitle, @NonNull TextView dialogCancel,
      @NonNull TextView dialogConfirm, @NonNull TextView dialogContent) {
    this.rootView = rootView;
    this.assistantDialogTitle = assistantDialogTitle;
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.dialogContent = dialogContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupAssistantRemoveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAssistantRemoveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated from it. Attaching
    // happens separately below, which keeps the returned binding's root the dialog view rather
    // than the parent. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.group_assistant_remove_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupAssistantRemoveDialogBinding bind(@NonNull View rootView) {
    // id holds the last constant tried, so after a break it names the view that was missing. For
    // example, if dialog_cancel is absent, the block exits with id equal to R.id.dialog_cancel,
    // and the message reports that name.
    int id;
    missingId: {
      id = R.id.assistant_dialog_title;
      TextView assistantDialogTitle = rootView.findViewById(id);
      if (assistantDialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      TextView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      TextView dialogConfirm = rootView.findViewById(id);
      if (dialogConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new GroupAssistantRemoveDialogBinding((RelativeLayout) rootView, assistantDialogTitle,
          dialogCancel, dialogConfirm, dialogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
