/*
 * Binds the layout that shows a name, a RecyclerView list and cancel, send and send-online text
 * actions, giving callers typed access to those views. The inflate overloads create the
 * LinearLayout root and pass it to bind. bind checks the five children in field order and throws
 * for the first one missing. Otherwise the views are fixed in final fields, and getRoot returns
 * the root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class FragmentChooseWpsSendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView sendOnlineText;

  public FragmentChooseWpsSendBinding(@NonNull LinearLayout root, @NonNull TextView nameText,
      @NonNull RecyclerView recycler, @NonNull TextView cancelText, @NonNull TextView sendText,
      @NonNull TextView sendOnlineText) {
    this.root = root;
    this.nameText = nameText;
    this.recycler = recycler;
    this.cancelText = cancelText;
    this.sendText = sendText;
    this.sendOnlineText = sendOnlineText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentChooseWpsSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseWpsSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return this layout's root, which bind
    // needs; attaching, if asked for, is done by addView afterwards and needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.fragment_choose_wps_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseWpsSendBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order of the fields, so when several children are absent, only the
    // earliest of them in this order is reported.
    missingId: {
      id = R.id.name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_send;
      TextView sendText = rootView.findViewById(id);
      if (sendText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_send_online;
      TextView sendOnlineText = rootView.findViewById(id);
      if (sendOnlineText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new FragmentChooseWpsSendBinding((LinearLayout) rootView, nameText, recycler,
          cancelText, sendText, sendOnlineText);
    }
    // The resource name of the ID whose lookup failed becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
