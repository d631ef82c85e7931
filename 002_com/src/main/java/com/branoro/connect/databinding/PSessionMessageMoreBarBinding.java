/*
 * Wraps an action bar layout whose root is a LinearLayout holding delete, favourite and transfer
 * buttons. Both inflate overloads lead into bind, which checks each button by id in that order and
 * throws on the first one it cannot find. The container field holds the same object as rootView,
 * so callers can use either name for the bar itself.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PSessionMessageMoreBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button favouriteButton;

  @NonNull
  public final Button transferButton;

  @NonNull
  public final LinearLayout container;

  public PSessionMessageMoreBarBinding(@NonNull LinearLayout rootView,
      @NonNull Button deleteButton, @NonNull Button favouriteButton, @NonNull Button transferButton,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.favouriteButton = favouriteButton;
    this.transferButton = transferButton;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionMessageMoreBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionMessageMoreBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; the root is attached solely by the addView call below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_message_more_bar, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionMessageMoreBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The delete id comes through this file's import, while the favourite and transfer ids use
      // com.branoro.connect.R. The layout must carry views with these exact id values.
      id = R.id.action_delete;
      Button deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_favourite;
      Button favouriteButton = rootView.findViewById(id);
      if (favouriteButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_transfer;
      Button transferButton = rootView.findViewById(id);
      if (transferButton == null) {
        break missingId;
      }

      // Casting the root twice gives the same LinearLayout for container and rootView. A different
      // root type throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new PSessionMessageMoreBarBinding((LinearLayout) rootView, deleteButton,
          favouriteButton, transferButton, container);
    }
    // For example, with only the transfer button absent, id still holds action_transfer when the
    // loop breaks, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
