/*
 * Gives typed access to the view_adapter_app_comment layout: a ConstraintLayout root holding an
 * EmojiconTextView for the comment and two TextViews for name and time. Both inflate overloads
 * inflate the tree and hand it to bind. bind resolves the three children in order and builds the
 * holder only when all three are present. A missing child ends binding with a NullPointerException
 * that names its resource.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.sticker.emojicon.EmojiconTextView;
import com.branoro.connect.R;

public final class ViewAdapterAppCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmojiconTextView comment;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  public ViewAdapterAppCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiconTextView comment, @NonNull TextView name, @NonNull TextView time) {
    this.rootView = rootView;
    this.comment = comment;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdapterAppCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterAppCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_adapter_app_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterAppCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The found view must really be an EmojiconTextView; the generic findViewById result is
      // assigned to that type.
      id = R.id.comment;
      EmojiconTextView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      // This id comes from com.branoro.wrap.R, not the layout's own R. The lookup succeeds only if
      // the view in the layout carries that same id value.
      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ViewAdapterAppCommentBinding((ConstraintLayout) rootView, comment, name, time);
    }
    // id still holds the value from the failed lookup, so its resource name identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
