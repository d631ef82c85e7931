/*
 * Binds the view_im_authkey layout: a RelativeLayout root and one required AppCompatEditText,
 * authKey, found by the authkey id. inflate creates the root detached, adds it to parent only on
 * request, and passes it to bind, which throws a NullPointerException naming authkey if that field
 * is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewImAuthkeyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Edit field found by R.id.authkey; bind never leaves it null.
   */
  @NonNull
  public final AppCompatEditText authKey;

  public ViewImAuthkeyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText authKey) {
    this.rootView = rootView;
    this.authKey = authKey;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImAuthkeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImAuthkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the RelativeLayout root rather than parent,
    // which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.view_im_authkey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImAuthkeyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // With a single lookup, the only message this block can lead to names the authkey id.
    missingId: {
      id = R.id.authkey;
      AppCompatEditText authKey = rootView.findViewById(R.id.authkey);
      if (authKey == null) {
        break missingId;
      }

      // The root is cast only after the edit field is found, so a missing field is reported before
      // a wrong root type would be.
      return new ViewImAuthkeyBinding((RelativeLayout) rootView, authKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
