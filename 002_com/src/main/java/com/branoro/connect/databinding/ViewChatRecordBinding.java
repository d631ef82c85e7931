/*
 * Binds the view_chat_record layout to an object with typed fields for its FrameLayout root, an
 * ImageView and a TextView. The inflate overloads produce the view tree and route it through bind.
 * bind looks up each child by id in a fixed order and throws if one is missing, so a returned
 * binding always has every field set.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewChatRecordBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageRecord;

  /**
   * Holds the same FrameLayout as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView textRecord;

  public ViewChatRecordBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageRecord,
      @NonNull FrameLayout containerLayout, @NonNull TextView textRecord) {
    this.rootView = rootView;
    this.imageRecord = imageRecord;
    this.containerLayout = containerLayout;
    this.textRecord = textRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given; the parent here only lets the
    // inflater give the root layout params.
    View root = inflater.inflate(R.layout.view_chat_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatRecordBinding bind(@NonNull View rootView) {
    // Breaking out leaves id set to the first missing view.
    int id;
    missingId: {
      id = R.id.image_record;
      ImageView imageRecord = (ImageView) rootView.findViewById(id);
      if (imageRecord == null) {
        break missingId;
      }

      FrameLayout containerLayout = (FrameLayout) rootView;

      // Reached only after the image lookup succeeded; if both children are absent, the exception
      // names image_record because it is checked first.
      id = R.id.text_record;
      TextView textRecord = (TextView) rootView.findViewById(id);
      if (textRecord == null) {
        break missingId;
      }

      return new ViewChatRecordBinding((FrameLayout) rootView, imageRecord, containerLayout,
          textRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
