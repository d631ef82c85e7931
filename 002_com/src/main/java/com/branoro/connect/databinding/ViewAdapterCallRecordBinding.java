/*
 * Binds the call-record row layout to typed view references. Both inflate overloads build the view
 * tree from that layout and pass its root to bind. bind looks up seven child views by id, takes
 * the root itself as an eighth, and stores them all in final fields. If a child is missing, the
 * lookup stops at the first absent id and throws NullPointerException naming that id, so a layout
 * edit that drops or renames a view fails at bind time rather than later.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewAdapterCallRecordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView callIcon;

  /**
   * Same object as root: bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView callState;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final ImageView head;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final ImageView state;

  public ViewAdapterCallRecordBinding(@NonNull RelativeLayout root, @NonNull ImageView callIcon,
      @NonNull RelativeLayout layout, @NonNull TextView callState, @NonNull TextView datetime,
      @NonNull ImageView head, @NonNull TextView name, @NonNull LinearLayout nameLayout,
      @NonNull ImageView state) {
    this.root = root;
    this.callIcon = callIcon;
    this.layout = layout;
    this.callState = callState;
    this.datetime = datetime;
    this.head = head;
    this.name = name;
    this.nameLayout = nameLayout;
    this.state = state;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAdapterCallRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the layout's root is returned
    // rather than parent, while parent still supplies layout params. parent must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.view_adapter_call_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterCallRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so on break id names exactly the view that was
    // missing. For example, if call_icon and call_state are found but datetime is not, id holds
    // R.id.datetime and the message names that resource.
    missingId: {
      id = R.id.call_icon;
      ImageView callIcon = rootView.findViewById(R.id.call_icon);
      if (callIcon == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here, before the
      // later lookups run, instead of the missing-view exception.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.call_state;
      TextView callState = rootView.findViewById(R.id.call_state);
      if (callState == null) {
        break missingId;
      }

      id = R.id.datetime;
      TextView datetime = rootView.findViewById(R.id.datetime);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = rootView.findViewById(R.id.head);
      if (head == null) {
        break missingId;
      }

      // This id comes from a different R class than the layout's, so the view in the layout must
      // carry that id for the lookup to succeed.
      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(com.branoro.wrap.R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = rootView.findViewById(R.id.name_layout);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.state;
      ImageView state = rootView.findViewById(R.id.state);
      if (state == null) {
        break missingId;
      }

      return new ViewAdapterCallRecordBinding((RelativeLayout) rootView, callIcon, layout,
          callState, datetime, head, name, nameLayout, state);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // even when its id belongs to another R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
