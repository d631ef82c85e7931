/*
 * Holds the layout_message_guide tree: a RelativeLayout root with two ImageViews, finger and line,
 * and a TextView. inflate creates the tree, optionally attaches it, and passes it to bind. bind
 * looks the children up in the order finger, line, text and stops at the first one it cannot find,
 * naming that id in the exception.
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

import com.branoro.connect.R;

public final class LayoutMessageGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView finger;

  @NonNull
  public final ImageView line;

  @NonNull
  public final TextView text;

  public LayoutMessageGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView finger,
      @NonNull ImageView line, @NonNull TextView text) {
    this.rootView = rootView;
    this.finger = finger;
    this.line = line;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach; the addView below attaches only when the flag is set,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_message_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id that was last looked up.
    int id;
    missingId: {
      id = R.id.finger;
      ImageView finger = rootView.findViewById(id);
      if (finger == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The text field is read from the view with id text1, so when that view is absent the
      // exception names text1.
      id = R.id.text1;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, and each child must match its declared type or
      // the assignment above throws a ClassCastException.
      return new LayoutMessageGuideBinding((RelativeLayout) rootView, finger, line, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
