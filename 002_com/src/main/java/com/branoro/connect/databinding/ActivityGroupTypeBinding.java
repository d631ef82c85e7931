/*
 * Binds the activity_group_type layout, a ScrollView root holding three LinearLayouts, to final
 * fields. The inflate overloads inflate the layout and delegate to bind. bind finds the three
 * LinearLayouts by id and either builds the binding or throws naming the first id that is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class ActivityGroupTypeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout groupTypeCustom;

  @NonNull
  public final LinearLayout groupTypeCustomContent;

  @NonNull
  public final LinearLayout groupTypeTopLayout;

  public ActivityGroupTypeBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout groupTypeCustom, @NonNull LinearLayout groupTypeCustomContent,
      @NonNull LinearLayout groupTypeTopLayout) {
    this.rootView = rootView;
    this.groupTypeCustom = groupTypeCustom;
    this.groupTypeCustomContent = groupTypeCustomContent;
    this.groupTypeTopLayout = groupTypeTopLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is qualified with com.branoro.connect.R, while the ids in bind use the imported
    // com.gedc.waychat.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_group_type, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupTypeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // These ids come from the imported R, and findViewById matches by int. Each value must
      // therefore equal the id the inflated layout assigned to that view.
      id = R.id.group_type_custom;
      LinearLayout groupTypeCustom = rootView.findViewById(id);
      if (groupTypeCustom == null) {
        break missingId;
      }

      id = R.id.group_type_custom_content;
      LinearLayout groupTypeCustomContent = rootView.findViewById(id);
      if (groupTypeCustomContent == null) {
        break missingId;
      }

      id = R.id.group_type_top_layout;
      LinearLayout groupTypeTopLayout = rootView.findViewById(id);
      if (groupTypeTopLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView; it runs only after all
      // three lookups succeed.
      return new ActivityGroupTypeBinding((ScrollView) rootView, groupTypeCustom,
          groupTypeCustomContent, groupTypeTopLayout);
    }
    // Reached only through a break, with id left at the lookup that failed. For example, id holds
    // group_type_custom_content if the first view was found but the second was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
