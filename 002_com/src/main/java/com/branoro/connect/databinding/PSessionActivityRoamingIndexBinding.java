/*
 * Binds the roaming index screen's layout to typed fields. inflate loads the layout and hands its
 * top view to bind, which looks up nine required children by id, casts each to its field type and
 * passes them with the root to the constructor. A missing child stops the lookups and raises a
 * NullPointerException naming that child's resource, so a caller gets either a binding with every
 * field set or no binding at all. getRoot returns the top view, cast to CoordinatorLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McSearchView;
import com.branoro.connect.R;

/**
 * Holds the root and each required child in final fields; every field is non-null whenever the
 * instance comes from bind.
 */
public final class PSessionActivityRoamingIndexBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout categoryLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView searchDateBtn;

  @NonNull
  public final TextView searchFileBtn;

  @NonNull
  public final TextView searchGroupMemberBtn;

  @NonNull
  public final TextView searchImageBtn;

  @NonNull
  public final TextView searchVideoBtn;

  @NonNull
  public final McSearchView searchView;

  @NonNull
  public final TextView tip;

  /**
   * Stores the views as given, with no checks; bind is the path that ensures each one exists and
   * has the declared type.
   */
  public PSessionActivityRoamingIndexBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout categoryLayout, @NonNull FrameLayout frameContainer,
      @NonNull TextView searchDateBtn, @NonNull TextView searchFileBtn,
      @NonNull TextView searchGroupMemberBtn, @NonNull TextView searchImageBtn,
      @NonNull TextView searchVideoBtn, @NonNull McSearchView searchView, @NonNull TextView tip) {
    this.rootView = rootView;
    this.categoryLayout = categoryLayout;
    this.frameContainer = frameContainer;
    this.searchDateBtn = searchDateBtn;
    this.searchFileBtn = searchFileBtn;
    this.searchGroupMemberBtn = searchGroupMemberBtn;
    this.searchImageBtn = searchImageBtn;
    this.searchVideoBtn = searchVideoBtn;
    this.searchView = searchView;
    this.tip = tip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static PSessionActivityRoamingIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate while attaching false lets the root's layout params be built for
   * parent without adding it; addView then attaches only on request. parent must be non-null when
   * attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static PSessionActivityRoamingIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_session_activity_roaming_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById runs from the root and searches it and all its descendants; the cast on each
   * line throws ClassCastException if the view found has another type.
   */
  @NonNull
  public static PSessionActivityRoamingIndexBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.category_layout;
      ConstraintLayout categoryLayout = (ConstraintLayout) rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.search_date_btn;
      TextView searchDateBtn = (TextView) rootView.findViewById(id);
      if (searchDateBtn == null) {
        break missingId;
      }

      id = R.id.search_file_btn;
      TextView searchFileBtn = (TextView) rootView.findViewById(id);
      if (searchFileBtn == null) {
        break missingId;
      }

      id = R.id.search_group_member_btn;
      TextView searchGroupMemberBtn = (TextView) rootView.findViewById(id);
      if (searchGroupMemberBtn == null) {
        break missingId;
      }

      id = R.id.search_image_btn;
      TextView searchImageBtn = (TextView) rootView.findViewById(id);
      if (searchImageBtn == null) {
        break missingId;
      }

      id = R.id.search_video_btn;
      TextView searchVideoBtn = (TextView) rootView.findViewById(id);
      if (searchVideoBtn == null) {
        break missingId;
      }

      // This id is read from a fully qualified R class rather than the imported one, so the view
      // in the layout must carry that resource's id.
      id = com.gedc.waychat.R.id.search_view;
      McSearchView searchView = (McSearchView) rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = (TextView) rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all nine children are found, so a
      // wrong root type surfaces only when every child exists.
      return new PSessionActivityRoamingIndexBinding((CoordinatorLayout) rootView, categoryLayout,
          frameContainer, searchDateBtn, searchFileBtn, searchGroupMemberBtn, searchImageBtn,
          searchVideoBtn, searchView, tip);
    }
    // Reached only through a break. getResourceName turns the stored id into its
    // package:type/entry name; for example, if frame_container is missing, the message ends in
    // ":id/frame_container" and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
