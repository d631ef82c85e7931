/*
 * Holds references to the shortcut section's label, its layout and four text buttons. bind finds
 * them under a given view, and inflateInto creates them first. inflateInto inflates
 * p_search_merge_search_shortcut directly into the parent and then binds the parent, so root is
 * that parent and not a view of the layout. bind looks up six ids in a fixed order and throws on
 * the first one absent, reporting its resource name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSearchMergeSearchShortcutBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView fileTransferBtn;

  @NonNull
  public final TextView groupBtn;

  @NonNull
  public final TextView noticeBtn;

  @NonNull
  public final TextView shortcutLabel;

  @NonNull
  public final ConstraintLayout shortcutLayout;

  @NonNull
  public final TextView subscriptionBtn;

  public PSearchMergeSearchShortcutBinding(@NonNull View root, @NonNull TextView fileTransferBtn,
      @NonNull TextView groupBtn, @NonNull TextView noticeBtn, @NonNull TextView shortcutLabel,
      @NonNull ConstraintLayout shortcutLayout, @NonNull TextView subscriptionBtn) {
    this.root = root;
    this.fileTransferBtn = fileTransferBtn;
    this.groupBtn = groupBtn;
    this.noticeBtn = noticeBtn;
    this.shortcutLabel = shortcutLabel;
    this.shortcutLayout = shortcutLayout;
    this.subscriptionBtn = subscriptionBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PSearchMergeSearchShortcutBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, on failure, it still identifies the missing
    // view.
    int id;
    // Falling out of this block without returning means one lookup returned null; the code after
    // it turns that id into an error.
    missingId: {
      id = R.id.file_transfer_btn;
      TextView fileTransferBtn = (TextView) rootView.findViewById(id);
      if (fileTransferBtn != null) {
        id = R.id.group_btn;
        TextView groupBtn = (TextView) rootView.findViewById(id);
        if (groupBtn != null) {
          id = R.id.notice_btn;
          TextView noticeBtn = (TextView) rootView.findViewById(id);
          if (noticeBtn != null) {
            id = R.id.shortcut_label;
            TextView shortcutLabel = (TextView) rootView.findViewById(id);
            if (shortcutLabel != null) {
              id = R.id.shortcut_layout;
              // The cast assumes shortcut_layout is a ConstraintLayout; a view of another class
              // under that id raises ClassCastException instead of the missing-view error.
              ConstraintLayout shortcutLayout = (ConstraintLayout) rootView.findViewById(id);
              if (shortcutLayout != null) {
                id = R.id.subscription_btn;
                TextView subscriptionBtn = (TextView) rootView.findViewById(id);
                if (subscriptionBtn != null) {
                  return new PSearchMergeSearchShortcutBinding(rootView, fileTransferBtn, groupBtn,
                      noticeBtn, shortcutLabel, shortcutLayout, subscriptionBtn);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName yields a name like package:id/subscription_btn; if every view but
    // subscription_btn is found, that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PSearchMergeSearchShortcutBinding inflateInto(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Kept because @NonNull does not stop a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent implies attaching to it, so the layout's children end up inside
    // parent and bind can find them there.
    inflater.inflate(R.layout.p_search_merge_search_shortcut, parent);
    return PSearchMergeSearchShortcutBinding.bind(parent);
  }
}
