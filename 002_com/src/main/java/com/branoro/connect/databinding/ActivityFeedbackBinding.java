/*
 * Wraps the views of the activity_feedback layout in one object with final fields, so callers
 * reach the commit button, input field, RecyclerView and word-count TextView without their own
 * lookups. Both inflate overloads lead into bind. bind looks up each child by id in a fixed order
 * and builds the instance only when all of them are found; otherwise it throws, naming the first
 * missing id. The root ScrollView is stored twice, as rootView and as scrollView.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final McButton commit;

  @NonNull
  public final EditText inputFeedback;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView wordCount;

  public ActivityFeedbackBinding(@NonNull ScrollView rootView, @NonNull McButton commit,
      @NonNull EditText inputFeedback, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.commit = commit;
    this.inputFeedback = inputFeedback;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.wordCount = wordCount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // from it, while adding the view is left to the branch below. An attachToParent of true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.commit;
      McButton commit = rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.input_feedback;
      EditText inputFeedback = rootView.findViewById(id);
      if (inputFeedback == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup happens here, because the root itself serves as scrollView. A root that is not a
      // ScrollView fails with ClassCastException, and only after the first three views have been
      // found.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.word_count;
      TextView wordCount = rootView.findViewById(id);
      if (wordCount == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((ScrollView) rootView, commit, inputFeedback, recyclerView,
          scrollView, wordCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
