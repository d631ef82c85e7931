/*
 * Binds the activity_file layout, whose LinearLayout root holds a single RecyclerView with id
 * file_storage_list. inflate inflates without attaching, adds the root to the parent only on
 * request, and hands the root to bind. bind finds the list or throws a NullPointerException naming
 * the missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView fileStorageList;

  public ActivityFileBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fileStorageList) {
    this.rootView = rootView;
    this.fileStorageList = fileStorageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.file_storage_list;
      RecyclerView fileStorageList = rootView.findViewById(id);
      if (fileStorageList == null) {
        break missingId;
      }

      // Reaching this line means the list was found. The cast throws ClassCastException if the
      // root view is not a LinearLayout.
      return new ActivityFileBinding((LinearLayout) rootView, fileStorageList);
    }
    // id still holds file_storage_list here, since that is the only lookup, so the message reports
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
