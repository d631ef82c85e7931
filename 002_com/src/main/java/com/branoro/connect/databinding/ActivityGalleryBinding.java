/*
 * Holds typed references to the six named children of the activity_gallery layout under its
 * RelativeLayout root. Either inflate overload creates the view tree and passes its root to bind,
 * which resolves the ids one at a time in declaration order. The first null lookup stops the
 * block, and the id it left behind becomes the resource name in a NullPointerException. Later
 * views are never searched.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RecyclerView galleryRecyclerView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView previewTv;

  @NonNull
  public final RelativeLayout typeLayout;

  @NonNull
  public final TextView typeTv;

  public ActivityGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull RecyclerView galleryRecyclerView,
      @NonNull ListView listView, @NonNull TextView previewTv, @NonNull RelativeLayout typeLayout,
      @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.galleryRecyclerView = galleryRecyclerView;
    this.listView = listView;
    this.previewTv = previewTv;
    this.typeLayout = typeLayout;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the inflater take layout params from
    // the parent. The view is added only when attachToParent is true, and that case requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.gallery_recycler_view;
      RecyclerView galleryRecyclerView = rootView.findViewById(id);
      if (galleryRecyclerView == null) {
        break missingId;
      }

      // This id is the camel-case listView, unlike the snake-case ids around it, so the layout
      // must declare it with exactly that spelling.
      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.preview_tv;
      TextView previewTv = rootView.findViewById(id);
      if (previewTv == null) {
        break missingId;
      }

      id = R.id.type_layout;
      RelativeLayout typeLayout = rootView.findViewById(id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      // All six lookups have succeeded at this point. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new ActivityGalleryBinding((RelativeLayout) rootView, bottomLayout, galleryRecyclerView,
          listView, previewTv, typeLayout, typeTv);
    }
    // Example: if preview_tv is absent, id was last set to R.id.preview_tv, so the message names
    // it and type_layout and type_tv are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
