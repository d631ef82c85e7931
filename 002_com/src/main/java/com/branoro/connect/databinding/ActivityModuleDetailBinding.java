/*
 * Gives typed access to the 23 views of the activity_module_detail layout beneath a
 * CoordinatorLayout root: app bar and toolbar parts, app info text, score and rating views, two
 * RecyclerViews, two ProgressButton2 instances and comment-related text. inflate builds the tree
 * without attaching it and then calls bind. bind finds each view by id in field order and builds
 * the binding only when all are present; the first missing view aborts with a NullPointerException
 * naming it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.branoro.commonui.widget.ProgressButton2;

public final class ActivityModuleDetailBinding implements ViewBinding {
  /**
   * The same object bind received; getRoot returns it.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView appCommentCount;

  /**
   * appCommentLayout and appScoreLayout are RelativeLayout containers found by their own ids, so
   * bind fails if either is missing even when the views inside them are present.
   */
  @NonNull
  public final RelativeLayout appCommentLayout;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appInfo;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appScore;

  @NonNull
  public final RatingBar appScoreBar;

  @NonNull
  public final RelativeLayout appScoreLayout;

  @NonNull
  public final TextView appSize;

  @NonNull
  public final TextView appVersion;

  /**
   * comments and recyclerView are two separate RecyclerView lookups, one by the comments id and
   * one by the recyclerView id, so the layout must hold both.
   */
  @NonNull
  public final RecyclerView comments;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView labelAppScore;

  @NonNull
  public final TextView previewLabel;

  /**
   * progressButton and toolbarProgressButton are distinct ProgressButton2 views found under
   * different ids, and both must exist for bind to succeed.
   */
  @NonNull
  public final ProgressButton2 progressButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView toMark;

  /**
   * Typed as the androidx Toolbar, so a view of the platform android.widget.Toolbar class at this
   * id fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressButton2 toolbarProgressButton;

  /**
   * toolbarTitle and viewAll are cast to AppCompatTextView, a narrower type than the other text
   * fields, so the layout must put views of that type or a subclass at those ids.
   */
  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView viewAll;

  @NonNull
  public final TextView wantComment;

  /**
   * Stores already-found views in field order without checks; bind is the path that verifies each
   * one is non-null before calling this.
   */
  public ActivityModuleDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView appCommentCount,
      @NonNull RelativeLayout appCommentLayout, @NonNull ImageView appIcon,
      @NonNull TextView appInfo, @NonNull TextView appName, @NonNull TextView appScore,
      @NonNull RatingBar appScoreBar, @NonNull RelativeLayout appScoreLayout,
      @NonNull TextView appSize, @NonNull TextView appVersion, @NonNull RecyclerView comments,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView labelAppScore,
      @NonNull TextView previewLabel, @NonNull ProgressButton2 progressButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView toMark, @NonNull Toolbar toolbar,
      @NonNull ProgressButton2 toolbarProgressButton, @NonNull AppCompatTextView toolbarTitle,
      @NonNull AppCompatTextView viewAll, @NonNull TextView wantComment) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appCommentCount = appCommentCount;
    this.appCommentLayout = appCommentLayout;
    this.appIcon = appIcon;
    this.appInfo = appInfo;
    this.appName = appName;
    this.appScore = appScore;
    this.appScoreBar = appScoreBar;
    this.appScoreLayout = appScoreLayout;
    this.appSize = appSize;
    this.appVersion = appVersion;
    this.comments = comments;
    this.headerLayout = headerLayout;
    this.labelAppScore = labelAppScore;
    this.previewLabel = previewLabel;
    this.progressButton = progressButton;
    this.recyclerView = recyclerView;
    this.toMark = toMark;
    this.toolbar = toolbar;
    this.toolbarProgressButton = toolbarProgressButton;
    this.toolbarTitle = toolbarTitle;
    this.viewAll = viewAll;
    this.wantComment = wantComment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModuleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModuleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through com.branoro.connect.R even though this file imports
    // com.gedc.waychat.R. Inflation is detached and attached below only on request; true with a
    // null parent fails at addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_module_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModuleDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id and recyclerView's are taken from com.gedc.waychat.R; every other id here is
      // qualified with com.branoro.connect.R. Renaming a view means changing it in the R class its
      // lookup uses.
      id = R.id.app_bar_layout;
      // findViewById searches rootView and all its descendants, so each view may sit at any
      // nesting depth under the root.
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.app_comment_count;
      TextView appCommentCount = (TextView) rootView.findViewById(id);
      if (appCommentCount == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.app_comment_layout;
      RelativeLayout appCommentLayout = (RelativeLayout) rootView.findViewById(id);
      if (appCommentLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.app_icon;
      ImageView appIcon = (ImageView) rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.app_info;
      TextView appInfo = (TextView) rootView.findViewById(id);
      if (appInfo == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.app_name;
      TextView appName = (TextView) rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.app_score;
      TextView appScore = (TextView) rootView.findViewById(id);
      if (appScore == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.app_score_bar;
      // Each cast like this one is unchecked, so a view at this id of another type throws
      // ClassCastException rather than taking the null branch.
      RatingBar appScoreBar = (RatingBar) rootView.findViewById(id);
      if (appScoreBar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.app_score_layout;
      RelativeLayout appScoreLayout = (RelativeLayout) rootView.findViewById(id);
      if (appScoreLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.app_size;
      TextView appSize = (TextView) rootView.findViewById(id);
      if (appSize == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.app_version;
      TextView appVersion = (TextView) rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.comments;
      RecyclerView comments = (RecyclerView) rootView.findViewById(id);
      if (comments == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.header_layout;
      ConstraintLayout headerLayout = (ConstraintLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.label_app_score;
      TextView labelAppScore = (TextView) rootView.findViewById(id);
      if (labelAppScore == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.preview_label;
      TextView previewLabel = (TextView) rootView.findViewById(id);
      if (previewLabel == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.progress_button;
      ProgressButton2 progressButton = (ProgressButton2) rootView.findViewById(id);
      if (progressButton == null) {
        break missingId;
      }

      // If every view up to progress_button exists but this one does not, id holds the
      // recyclerView id from the imported R class, and the message ends with that resource's full
      // name in the form package:id/recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.to_mark;
      TextView toMark = (TextView) rootView.findViewById(id);
      if (toMark == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar_progress_button;
      ProgressButton2 toolbarProgressButton = (ProgressButton2) rootView.findViewById(id);
      if (toolbarProgressButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = (AppCompatTextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.view_all;
      AppCompatTextView viewAll = (AppCompatTextView) rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.want_comment;
      TextView wantComment = (TextView) rootView.findViewById(id);
      if (wantComment == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout comes after all 23 lookups, so a root of another type fails
      // with ClassCastException instead of the missing-view message.
      return new ActivityModuleDetailBinding((CoordinatorLayout) rootView, appBarLayout,
          appCommentCount, appCommentLayout, appIcon, appInfo, appName, appScore, appScoreBar,
          appScoreLayout, appSize, appVersion, comments, headerLayout, labelAppScore, previewLabel,
          progressButton, recyclerView, toMark, toolbar, toolbarProgressButton, toolbarTitle,
          viewAll, wantComment);
    }
    // getResourceName turns the saved int id into its package:type/entry name, which tells which
    // of the 23 lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
