/*
 * Binds the layout shown when a search finds no user: a LinearLayout root with one required
 * TextView child. inflate builds the layout and passes its root to bind. bind looks up that child
 * by id and wraps it with the root. If the child is absent, bind throws NullPointerException
 * naming the missing id instead of returning a binding with a null field.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewAdapterSearchNoUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView actionSynchronous;

  public ViewAdapterSearchNoUserBinding(@NonNull LinearLayout root,
      @NonNull TextView actionSynchronous) {
    this.root = root;
    this.actionSynchronous = actionSynchronous;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAdapterSearchNoUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterSearchNoUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the layout root for bind, and the root is added to
    // parent separately afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_adapter_search_no_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterSearchNoUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    // With a single lookup, the only id that can reach the error path is R.id.action_synchronous.
    missingId: {
      id = R.id.action_synchronous;
      TextView actionSynchronous = rootView.findViewById(R.id.action_synchronous);
      if (actionSynchronous == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds. It throws ClassCastException if the root is
      // not a LinearLayout.
      return new ViewAdapterSearchNoUserBinding((LinearLayout) rootView, actionSynchronous);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
