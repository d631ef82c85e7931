/*
 * Holds typed references to sd_view_rename_edit: an EditText, a clear ImageButton and a hint
 * TextView inside a LinearLayout root. inflate inflates the layout without attaching it, adds the
 * root to the parent only when asked, and calls bind. bind finds the three children in order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class SdViewRenameEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EditText renameEdit;

  @NonNull
  public final ImageButton renameClear;

  @NonNull
  public final TextView renameHint;

  /**
   * Stores the references unchecked; bind is the path that ensures none of them is null.
   */
  public SdViewRenameEditBinding(@NonNull LinearLayout rootLayout, @NonNull EditText renameEdit,
      @NonNull ImageButton renameClear, @NonNull TextView renameHint) {
    this.rootLayout = rootLayout;
    this.renameEdit = renameEdit;
    this.renameClear = renameClear;
    this.renameHint = renameHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SdViewRenameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdViewRenameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.sd_view_rename_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdViewRenameEditBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in the order edit, clear, hint, and the first null result jumps past the return
    // to the throw.
    missingId: {
      id = R.id.sd_rename_edit;
      EditText renameEdit = rootView.findViewById(id);
      if (renameEdit == null) {
        break missingId;
      }

      id = R.id.sd_rename_edit_clear;
      ImageButton renameClear = rootView.findViewById(id);
      if (renameClear == null) {
        break missingId;
      }

      id = R.id.sd_rename_hint;
      TextView renameHint = rootView.findViewById(id);
      if (renameHint == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a non-LinearLayout root yields
      // ClassCastException rather than the missing-view message.
      return new SdViewRenameEditBinding((LinearLayout) rootView, renameEdit, renameClear,
          renameHint);
    }
    // Worked example: if only sd_rename_hint is absent, the first two lookups succeed, id ends as
    // sd_rename_hint, and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
