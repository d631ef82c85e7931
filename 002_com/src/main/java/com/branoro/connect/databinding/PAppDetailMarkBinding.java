/*
 * Holds the eleven child views of the p_app_detail_mark layout under a CoordinatorLayout root,
 * among them an app bar with a toolbar, two RatingBars, an EditText, a CheckBox and a submit
 * Button. inflate builds the view tree from that layout and passes its root to bind, and bind can
 * also be given a root inflated elsewhere. bind resolves each id in field order and either returns
 * an instance with every field set or throws a NullPointerException naming the first id it did not
 * find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.branoro.connect.R;

public final class PAppDetailMarkBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox anonymousCheck;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RatingBar appScoreBar;

  @NonNull
  public final TextView appScoreLabel;

  @NonNull
  public final EditText commentArea;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RatingBar toolbarScoreBar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView wordNumber;

  public PAppDetailMarkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox anonymousCheck, @NonNull AppBarLayout appBarLayout,
      @NonNull RatingBar appScoreBar, @NonNull TextView appScoreLabel,
      @NonNull EditText commentArea, @NonNull ConstraintLayout headerLayout,
      @NonNull Button submitButton, @NonNull Toolbar toolbar, @NonNull RatingBar toolbarScoreBar,
      @NonNull AppCompatTextView toolbarTitle, @NonNull TextView wordNumber) {
    this.rootView = rootView;
    this.anonymousCheck = anonymousCheck;
    this.appBarLayout = appBarLayout;
    this.appScoreBar = appScoreBar;
    this.appScoreLabel = appScoreLabel;
    this.commentArea = commentArea;
    this.headerLayout = headerLayout;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.toolbarScoreBar = toolbarScoreBar;
    this.toolbarTitle = toolbarTitle;
    this.wordNumber = wordNumber;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppDetailMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppDetailMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while false
    // keeps the layout's own root as the result; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.p_app_detail_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppDetailMarkBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Ids come from com.branoro.connect.R except app_bar_layout, which is taken from
      // com.gedc.waychat.R. That constant must equal the id in this layout.
      id = R.id.anonymous;
      CheckBox anonymousCheck = rootView.findViewById(id);
      if (anonymousCheck == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // appScoreBar and toolbarScoreBar are separate RatingBars; nothing in this binding links
      // their values.
      id = R.id.app_score_bar;
      RatingBar appScoreBar = rootView.findViewById(id);
      if (appScoreBar == null) {
        break missingId;
      }

      id = R.id.app_score_label;
      TextView appScoreLabel = rootView.findViewById(id);
      if (appScoreLabel == null) {
        break missingId;
      }

      id = R.id.comment_area;
      // commentArea is typed EditText, so a plain TextView under the comment_area id would fail at
      // this assignment with ClassCastException before the null check runs.
      EditText commentArea = rootView.findViewById(id);
      if (commentArea == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is the androidx.appcompat Toolbar, not the framework one; a framework Toolbar
      // under this id would be rejected by the cast here.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_score_bar;
      RatingBar toolbarScoreBar = rootView.findViewById(id);
      if (toolbarScoreBar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      // toolbarTitle needs the view under toolbar_title to be an AppCompatTextView or a subclass
      // of it; a plain TextView fails this assignment with ClassCastException.
      AppCompatTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.word_number;
      TextView wordNumber = rootView.findViewById(id);
      if (wordNumber == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout is not checked beforehand and throws ClassCastException
      // for any other root type.
      return new PAppDetailMarkBinding((CoordinatorLayout) rootView, anonymousCheck, appBarLayout,
          appScoreBar, appScoreLabel, commentArea, headerLayout, submitButton, toolbar,
          toolbarScoreBar, toolbarTitle, wordNumber);
    }
    // Only the first missing id in lookup order is named; the later lookups never run once one
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
