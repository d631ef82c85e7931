/*
 * Wraps a swipeable file row whose root is a SwipeLayout, with typed references to date, sender,
 * file name and size texts, a delete text, an icon, a SwipeOptionLayout and a ConstraintLayout
 * surface. Callers reach bind through either inflate overload or directly with an existing root.
 * bind checks eight ids in constructor order and stops at the first one whose lookup returns null,
 * putting that id's name in the exception. Only when all eight are found does it cast the root and
 * build the binding, and container then holds the same SwipeLayout as rootView.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.gedc.waychat.R;
import com.drarezo.widget.SwipeOptionLayout;

public final class PSessionRecyclerItemRoamingFileBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SwipeOptionLayout optionLayout;

  @NonNull
  public final TextView sender;

  @NonNull
  public final ConstraintLayout surface;

  @NonNull
  public final SwipeLayout container;

  public PSessionRecyclerItemRoamingFileBinding(@NonNull SwipeLayout rootView,
      @NonNull TextView date, @NonNull TextView deleteButton, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull ImageView icon, @NonNull SwipeOptionLayout optionLayout,
      @NonNull TextView sender, @NonNull ConstraintLayout surface,
      @NonNull SwipeLayout container) {
    this.rootView = rootView;
    this.date = date;
    this.deleteButton = deleteButton;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.icon = icon;
    this.optionLayout = optionLayout;
    this.sender = sender;
    this.surface = surface;
    this.container = container;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionRecyclerItemRoamingFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to shape layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionRecyclerItemRoamingFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is left to the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_recycler_item_roaming_file,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionRecyclerItemRoamingFileBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in constructor order, so with both date and sender absent the exception names
      // date.
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // This id comes from com.branoro.wrap.R, not this file's R import. The layout must carry a
      // view with that exact id value.
      id = com.branoro.wrap.R.id.delete_btn;
      TextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      // This id comes from com.gedc.waychat.R. The layout must use a view with that id value.
      id = com.gedc.waychat.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // A view with this id that is not a SwipeOptionLayout fails the generic cast with
      // ClassCastException instead of reaching the null check.
      id = R.id.option_layout;
      SwipeOptionLayout optionLayout = rootView.findViewById(id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.sender;
      TextView sender = rootView.findViewById(id);
      if (sender == null) {
        break missingId;
      }

      // surface must be a ConstraintLayout or the assignment throws ClassCastException.
      id = R.id.surface;
      ConstraintLayout surface = rootView.findViewById(id);
      if (surface == null) {
        break missingId;
      }

      // The root is cast, so the layout's top element must be a SwipeLayout; rootView and
      // container both get this one view.
      SwipeLayout container = (SwipeLayout) rootView;

      return new PSessionRecyclerItemRoamingFileBinding((SwipeLayout) rootView, date, deleteButton,
          fileName, fileSize, icon, optionLayout, sender, surface, container);
    }
    // id holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
