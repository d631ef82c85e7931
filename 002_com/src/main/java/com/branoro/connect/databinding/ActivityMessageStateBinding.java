/*
 * Holds direct references to the views of the activity_message_state layout, so callers can skip
 * repeated lookups. Each inflate overload builds the view tree and hands its root to bind. bind
 * looks up two grid views and two header text views by id and returns a binding only when all four
 * exist; otherwise it throws a NullPointerException naming the first id not found. getRoot returns
 * the ScrollView that bind received.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.MideaGridView;

public final class ActivityMessageStateBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MideaGridView readGrid;

  @NonNull
  public final TextView readedHeader;

  @NonNull
  public final MideaGridView unreadGrid;

  @NonNull
  public final TextView unreadHeader;

  public ActivityMessageStateBinding(@NonNull ScrollView rootView, @NonNull MideaGridView readGrid,
      @NonNull TextView readedHeader, @NonNull MideaGridView unreadGrid,
      @NonNull TextView unreadHeader) {
    this.rootView = rootView;
    this.readGrid = readGrid;
    this.readedHeader = readedHeader;
    this.unreadGrid = unreadGrid;
    this.unreadHeader = unreadHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take its layout params from parent
    // without being added to it. A true attachToParent then adds it explicitly, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_message_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageStateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each failure breaks out with id still set to that lookup.
    // For example, if read_grid is found but readed_header is not, the message ends with the full
    // resource name of readed_header.
    missingId: {
      id = R.id.read_grid;
      MideaGridView readGrid = (MideaGridView) rootView.findViewById(id);
      if (readGrid == null) {
        break missingId;
      }

      id = R.id.readed_header;
      TextView readedHeader = (TextView) rootView.findViewById(id);
      if (readedHeader == null) {
        break missingId;
      }

      id = R.id.unread_grid;
      MideaGridView unreadGrid = (MideaGridView) rootView.findViewById(id);
      if (unreadGrid == null) {
        break missingId;
      }

      id = R.id.unread_header;
      TextView unreadHeader = (TextView) rootView.findViewById(id);
      if (unreadHeader == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a root that is not a ScrollView fails
      // with ClassCastException rather than the missing-view message.
      return new ActivityMessageStateBinding((ScrollView) rootView, readGrid, readedHeader,
          unreadGrid, unreadHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
