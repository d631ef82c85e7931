/*
 * Binds the app score dialog layout: a LinearLayout root holding a rating bar and its label text
 * view. Both inflate methods inflate the layout, optionally attach it and delegate to bind. bind
 * resolves the two children by ID and throws if either is missing, so callers can use both fields
 * without null checks.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewAppScoreDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RatingBar appScoreBar;

  @NonNull
  public final TextView labelAppScore;

  public ViewAppScoreDialogBinding(@NonNull LinearLayout rootView, @NonNull RatingBar appScoreBar,
      @NonNull TextView labelAppScore) {
    this.rootView = rootView;
    this.appScoreBar = appScoreBar;
    this.labelAppScore = labelAppScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppScoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppScoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly. Otherwise the parent is only used to build the root's layout params.
    View root = inflater.inflate(R.layout.view_app_score_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppScoreDialogBinding bind(@NonNull View rootView) {
    int id;
    // app_score_bar is checked before label_app_score, so when both are absent the exception names
    // only app_score_bar. A root that is not a LinearLayout fails later, at the cast, with a
    // ClassCastException.
    missingId: {
      id = R.id.app_score_bar;
      RatingBar appScoreBar = rootView.findViewById(id);
      if (appScoreBar == null) {
        break missingId;
      }

      id = R.id.label_app_score;
      TextView labelAppScore = rootView.findViewById(id);
      if (labelAppScore == null) {
        break missingId;
      }

      return new ViewAppScoreDialogBinding((LinearLayout) rootView, appScoreBar, labelAppScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
