/*
 * Binds the view_chooser_groups_item layout: a RelativeLayout root holding a delete icon, a name
 * TextView and a FrameLayout. inflate builds the tree and calls bind, which resolves the three IDs
 * in order, mixing this module's R with com.branoro.wrap.R. Bind throws naming the first one not
 * found. No field aliases the root under a second name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewChooserGroupsItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final FrameLayout departmentLayout;

  @NonNull
  public final TextView nameText;

  /**
   * The constructor takes nameText before departmentLayout, the reverse of field order.
   */
  public ViewChooserGroupsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull TextView nameText,
      @NonNull FrameLayout departmentLayout) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.departmentLayout = departmentLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooserGroupsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooserGroupsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chooser_groups_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooserGroupsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds del until its lookup succeeds, so a missing delete icon is reported under that
      // name.
      id = R.id.del;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      // This ID comes from com.branoro.wrap.R, not this module's R. The layout must use that same
      // ID, or the lookup returns null.
      id = com.branoro.wrap.R.id.name_tv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // view_depart is checked last, so a missing FrameLayout here is reported only after del and
      // name_tv have both matched.
      id = R.id.view_depart;
      FrameLayout departmentLayout = rootView.findViewById(id);
      if (departmentLayout == null) {
        break missingId;
      }

      // The root cast comes only after all lookups. A non-RelativeLayout root with all three
      // children present therefore fails with ClassCastException rather than NullPointerException.
      return new ViewChooserGroupsItemBinding((RelativeLayout) rootView, deleteIcon,
          nameText, departmentLayout);
    }
    // Resolves the name through the root's resources, which also cover the com.branoro.wrap ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
