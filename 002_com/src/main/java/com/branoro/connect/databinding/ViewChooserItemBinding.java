/*
 * Binds the view_chooser_item layout, a FrameLayout root with a delete icon, an icon image and a
 * name text. inflate creates the tree and calls bind, which looks up the three IDs in order and
 * throws with the name of the first one missing.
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

public final class ViewChooserItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  /**
   * Arguments match field order, and the root is not stored a second time under another field.
   */
  public ViewChooserItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView deleteIcon,
      @NonNull ImageView iconImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the addView below is the only attach. Passing attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_chooser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooserItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.del;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      // icon_iv and name_tv come from com.branoro.wrap.R while del comes from this module's R. Views
      // are matched by the integer value alone.
      id = com.branoro.wrap.R.id.icon_iv;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name_tv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast even after all three
      // views were found.
      return new ViewChooserItemBinding((FrameLayout) rootView, deleteIcon, iconImage, nameText);
    }
    // id still holds whichever of del, icon_iv or name_tv returned null, and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
