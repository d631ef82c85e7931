/*
 * Holds typed references to the six required child views of the view_dialog_audio_review layout,
 * which has a RelativeLayout root. The inflate overloads build the view tree and pass its root to
 * bind. bind looks up each child by id in field order and builds the binding only when all six are
 * present. A missing child ends the search and throws a NullPointerException carrying that id's
 * resource name.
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

public final class ViewDialogAudioReviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView recordDuration;

  @NonNull
  public final ImageView recordPlayAndPause;

  @NonNull
  public final TextView recordReviewCancel;

  @NonNull
  public final TextView recordReviewSend;

  @NonNull
  public final RelativeLayout viewRecordPlay;

  @NonNull
  public final RelativeLayout viewRecordReview;

  public ViewDialogAudioReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recordDuration, @NonNull ImageView recordPlayAndPause,
      @NonNull TextView recordReviewCancel, @NonNull TextView recordReviewSend,
      @NonNull RelativeLayout viewRecordPlay, @NonNull RelativeLayout viewRecordReview) {
    this.rootView = rootView;
    this.recordDuration = recordDuration;
    this.recordPlayAndPause = recordPlayAndPause;
    this.recordReviewCancel = recordReviewCancel;
    this.recordReviewSend = recordReviewSend;
    this.viewRecordPlay = viewRecordPlay;
    this.viewRecordReview = viewRecordReview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogAudioReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogAudioReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is done separately so
    // that bind receives the layout's root. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.view_dialog_audio_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogAudioReviewBinding bind(@NonNull View rootView) {
    int id;
    // There are six lookups. The first null breaks out with id still set to the id that failed, so
    // the later views are never searched.
    missingId: {
      id = R.id.record_duration;
      TextView recordDuration = rootView.findViewById(id);
      if (recordDuration == null) {
        break missingId;
      }

      id = R.id.record_play_and_pause;
      ImageView recordPlayAndPause = rootView.findViewById(id);
      if (recordPlayAndPause == null) {
        break missingId;
      }

      id = R.id.record_review_cancel;
      TextView recordReviewCancel = rootView.findViewById(id);
      if (recordReviewCancel == null) {
        break missingId;
      }

      id = R.id.record_review_send;
      TextView recordReviewSend = rootView.findViewById(id);
      if (recordReviewSend == null) {
        break missingId;
      }

      id = R.id.view_record_play;
      // These two containers are looked up by id like the leaf views; findViewById searches the
      // root and all of its descendants.
      RelativeLayout viewRecordPlay = rootView.findViewById(id);
      if (viewRecordPlay == null) {
        break missingId;
      }

      id = R.id.view_record_review;
      RelativeLayout viewRecordReview = rootView.findViewById(id);
      if (viewRecordReview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise a ClassCastException follows the successful
      // lookups.
      return new ViewDialogAudioReviewBinding((RelativeLayout) rootView, recordDuration,
          recordPlayAndPause, recordReviewCancel, recordReviewSend, viewRecordPlay,
          viewRecordReview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
