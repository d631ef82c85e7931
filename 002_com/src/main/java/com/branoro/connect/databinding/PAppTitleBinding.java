/*
 * Binds the title bar layout, a RelativeLayout root holding a more button and a title text.
 * inflate builds the layout, optionally adds it to a parent and passes it to bind. bind looks up
 * both children by id and stops with a NullPointerException that names the first one not found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PAppTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnMore;

  @NonNull
  public final TextView title;

  public PAppTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnMore, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach off lets the parent supply layout params. Adding
    // happens afterwards only on request, and a null parent with attachToParent set to true fails
    // at addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppTitleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.btn_more;
      AppCompatImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException after both
      // lookups have succeeded.
      return new PAppTitleBinding((RelativeLayout) rootView, btnMore, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
