/*
 * Wraps a layout whose root is a frame layout holding a text view and a check box, giving typed,
 * non-null references to both. Either inflate overload inflates the layout and passes the root to
 * bind. You can also call bind directly on a root that was inflated elsewhere. bind looks up each
 * child by id. It throws a NullPointerException naming the first id it cannot find, so it returns
 * a binding only after both lookups succeed.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.oss.R;

public final class ViewCreateOnlineFileDialogTipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final CheckBox createCheckbox;

  public ViewCreateOnlineFileDialogTipBinding(@NonNull FrameLayout rootView,
      @NonNull TextView content, @NonNull CheckBox createCheckbox) {
    this.rootView = rootView;
    this.content = content;
    this.createCheckbox = createCheckbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateOnlineFileDialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateOnlineFileDialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params suited to
    // parent without adding the view. The add happens just below, and only on request, so parent
    // must be non-null in that case.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_create_online_file_dialog_tip,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateOnlineFileDialogTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.create_checkbox;
      CheckBox createCheckbox = (CheckBox) rootView.findViewById(id);
      if (createCheckbox == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ViewCreateOnlineFileDialogTipBinding((FrameLayout) rootView, content,
          createCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
