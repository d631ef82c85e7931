/*
 * Binds the group assistant layout, a LinearLayout root holding an McButton and an empty-tips
 * container, to typed final fields. inflate builds the layout detached and attaches it to parent
 * only when asked, then passes the root to bind. bind looks up both children by ID and either
 * builds the binding or throws with the first ID it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.McButton;

public final class GroupAssistantLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Here add_assistant must be an McButton; in GroupAssistantDefaultLayoutBinding the same ID is
   * cast to TextView.
   */
  @NonNull
  public final McButton addAssistant;

  @NonNull
  public final LinearLayout assistantEmptyTips;

  public GroupAssistantLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull McButton addAssistant, @NonNull LinearLayout assistantEmptyTips) {
    this.rootView = rootView;
    this.addAssistant = addAssistant;
    this.assistantEmptyTips = assistantEmptyTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R and the IDs from com.gedc.waychat.R. Attach is
    // false so bind gets the layout root.
    View root = inflater.inflate(com.branoro.connect.R.layout.group_assistant_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupAssistantLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // add_assistant is checked before assistant_empty_tips, so if both are missing only
    // add_assistant is reported.
    missingId: {
      id = R.id.add_assistant;
      McButton addAssistant = (McButton) rootView.findViewById(id);
      if (addAssistant == null) {
        break missingId;
      }

      id = R.id.assistant_empty_tips;
      LinearLayout assistantEmptyTips = (LinearLayout) rootView.findViewById(id);
      if (assistantEmptyTips == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after both
      // lookups have succeeded.
      return new GroupAssistantLayoutBinding((LinearLayout) rootView, addAssistant,
          assistantEmptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
