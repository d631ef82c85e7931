/*
 * Binds FeedbackActivity for ButterKnife by assigning the three view fields and wiring the commit
 * view to clickSubmit. commitView is kept so unbind can detach that listener later. unbind clears
 * the fields and the listener, and it works only once.
 */
package com.drarezo.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gedc.waychat.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  public View commitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.wordCount = Utils.findRequiredViewAsType(source, R.id.word_count, "field 'wordCount'", TextView.class);
    target.inputFeedback = Utils.findRequiredViewAsType(source, R.id.input_feedback, "field 'inputFeedback'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Required: binding fails if the commit ID is missing from the layout. The description string
    // names the method that the click calls.
    view = Utils.findRequiredView(source, R.id.commit, "method 'clickSubmit'");
    commitView = view;
    // DebouncingOnClickListener drops taps that arrive right after one it has just handled, so
    // rapid taps do not start several feedback submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordCount = null;
    target.inputFeedback = null;
    target.recyclerView = null;

    // Detaching the listener drops the click handler that still refers to the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
