/*
 * Binds the my-state layout: a NestedScrollView root with four McButtons (business, meet,
 * vacation, work), a ChatEditText input and an AppCompatTextView named stateSize. inflate creates
 * the tree and calls bind. bind looks up the six child views by id in the order the fields are
 * declared and throws on the first one that is missing. The binding keeps only these final view
 * references.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.ChatEditText;
import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class ActivityMyStateBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Four fields share the McButton type, so the constructor's positional arguments must stay in
   * the same order as the call in bind, or buttons would be swapped without any error.
   */
  @NonNull
  public final McButton stateBusiness;

  @NonNull
  public final ChatEditText stateInput;

  @NonNull
  public final McButton stateMeet;

  @NonNull
  public final AppCompatTextView stateSize;

  @NonNull
  public final McButton stateVacation;

  @NonNull
  public final McButton stateWork;

  public ActivityMyStateBinding(@NonNull NestedScrollView rootView,
      @NonNull McButton stateBusiness, @NonNull ChatEditText stateInput,
      @NonNull McButton stateMeet, @NonNull AppCompatTextView stateSize,
      @NonNull McButton stateVacation, @NonNull McButton stateWork) {
    this.rootView = rootView;
    this.stateBusiness = stateBusiness;
    this.stateInput = stateInput;
    this.stateMeet = stateMeet;
    this.stateSize = stateSize;
    this.stateVacation = stateVacation;
    this.stateWork = stateWork;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it shapes LayoutParams only; the view is attached separately below.
    View root = inflater.inflate(R.layout.activity_my_state, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyStateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.state_business;
      McButton stateBusiness = (McButton) rootView.findViewById(id);
      if (stateBusiness == null) {
        break missingId;
      }

      id = R.id.state_input;
      // The cast requires the state_input view to be a ChatEditText; another class throws
      // ClassCastException here.
      ChatEditText stateInput = (ChatEditText) rootView.findViewById(id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.state_meet;
      McButton stateMeet = (McButton) rootView.findViewById(id);
      if (stateMeet == null) {
        break missingId;
      }

      id = R.id.state_size;
      AppCompatTextView stateSize = (AppCompatTextView) rootView.findViewById(id);
      if (stateSize == null) {
        break missingId;
      }

      id = R.id.state_vacation;
      McButton stateVacation = (McButton) rootView.findViewById(id);
      if (stateVacation == null) {
        break missingId;
      }

      id = R.id.state_work;
      McButton stateWork = (McButton) rootView.findViewById(id);
      if (stateWork == null) {
        break missingId;
      }

      // The root is never looked up by id, only cast, so a root that is not a NestedScrollView
      // throws ClassCastException here, after all six lookups have succeeded.
      return new ActivityMyStateBinding((NestedScrollView) rootView, stateBusiness, stateInput,
          stateMeet, stateSize, stateVacation, stateWork);
    }
    // Reached only through a break, with id naming the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
