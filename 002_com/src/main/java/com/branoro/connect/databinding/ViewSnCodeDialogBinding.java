/*
 * Binds the view_sn_code_dialog layout, a LinearLayout root with two text views, sn and ssid, and
 * two buttons, state_and_complete and state_and_send_packet. bind resolves all four by id in that
 * order against the layout's own R class and returns a binding only when every one is present.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewSnCodeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView ssid;

  @NonNull
  public final Button stateAndComplete;

  @NonNull
  public final Button stateAndSendPacket;

  public ViewSnCodeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView sn,
      @NonNull TextView ssid, @NonNull Button stateAndComplete,
      @NonNull Button stateAndSendPacket) {
    this.rootView = rootView;
    this.sn = sn;
    this.ssid = ssid;
    this.stateAndComplete = stateAndComplete;
    this.stateAndSendPacket = stateAndSendPacket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the content is left unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sn_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnCodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any break jumps past the return to the error path, so one exit builds the
    // exception for whichever lookup failed.
    missingId: {
      id = R.id.sn;
      TextView sn = rootView.findViewById(id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.ssid;
      TextView ssid = rootView.findViewById(id);
      if (ssid == null) {
        break missingId;
      }

      // The buttons are checked after both text views, so a layout missing both sn and a button
      // reports sn.
      id = R.id.state_and_complete;
      Button stateAndComplete = rootView.findViewById(id);
      if (stateAndComplete == null) {
        break missingId;
      }

      id = R.id.state_and_send_packet;
      Button stateAndSendPacket = rootView.findViewById(id);
      if (stateAndSendPacket == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last; a root of another class throws ClassCastException
      // even when all four children exist.
      return new ViewSnCodeDialogBinding((LinearLayout) rootView, sn, ssid, stateAndComplete,
          stateAndSendPacket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
