/*
 * Binds the view_session_shortcut_layout tree, a CardView root holding a triangle ImageView and a
 * RecyclerView. inflate passes the inflated root to bind, which finds iv_triangle and then
 * recyclerView, and throws with the name of the first id it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewSessionShortcutLayoutBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewSessionShortcutLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView ivTriangle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivTriangle = ivTriangle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSessionShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSessionShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater, because inflating with attach set returns the
    // parent instead of the inflated root; attaching happens through addView below, after the root
    // is in hand.
    View root = inflater.inflate(R.layout.view_session_shortcut_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionShortcutLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_triangle;
      ImageView ivTriangle = rootView.findViewById(id);
      if (ivTriangle == null) {
        break missingId;
      }

      // This id is read from com.gedc.waychat.R, unlike iv_triangle above, which comes from
      // com.branoro.connect.R.
      id = com.gedc.waychat.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to CardView only after both children are found, so a root of the wrong
      // type surfaces as ClassCastException rather than as the missing-id message.
      return new ViewSessionShortcutLayoutBinding((CardView) rootView, ivTriangle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
