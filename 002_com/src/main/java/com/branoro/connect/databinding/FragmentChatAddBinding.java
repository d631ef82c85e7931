/*
 * Holds the views of the fragment_chat_add layout, a list and a page indicator, under a
 * ConstraintLayout root. inflate builds the tree from the layout and passes its root to bind. bind
 * finds both children by id and returns the holder, or throws naming the first id that is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.indicator.PageIndicatorView;
import com.branoro.connect.R;

public final class FragmentChatAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatAddRecycler;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  public FragmentChatAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatAddRecycler, @NonNull PageIndicatorView pageIndicatorView) {
    this.rootView = rootView;
    this.chatAddRecycler = chatAddRecycler;
    this.pageIndicatorView = pageIndicatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the result is detached and built without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation, and attaching happens on the next
    // lines. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_chat_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatAddBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.chat_add_recycler;
      RecyclerView chatAddRecycler = rootView.findViewById(id);
      if (chatAddRecycler == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = rootView.findViewById(id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails with ClassCastException,
      // not the missing-view exception.
      return new FragmentChatAddBinding((ConstraintLayout) rootView, chatAddRecycler,
          pageIndicatorView);
    }
    // Only a break reaches this point. If chat_add_recycler exists but pageIndicatorView does not,
    // id holds pageIndicatorView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
