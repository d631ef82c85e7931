/*
 * Binds the share-item layout: a LinearLayout root holding an icon ImageView and a name TextView.
 * inflate builds the layout and passes its root to bind. bind finds the two children by id, icon
 * first, and throws NullPointerException naming the first id it cannot resolve. The layout id, the
 * icon id and the name id each come from a different R class.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class ViewAdapterShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public ViewAdapterShareBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull TextView name) {
    this.root = root;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAdapterShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from a different R class than the imported one, which is used only for the
    // icon id. attach is false so that the root reaches bind. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_adapter_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is stored before each lookup. For example, if icon is found but name is not, the message
    // reports the name id, taken from its own R class.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(com.branoro.wrap.R.id.name);
      if (name == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. It throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ViewAdapterShareBinding((LinearLayout) rootView, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
