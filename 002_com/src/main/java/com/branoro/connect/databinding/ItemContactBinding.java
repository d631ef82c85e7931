/*
 * Binds a contact row whose root is a SwipeLayout. The row wraps a check box, name, first-name and
 * number TextViews, two LinearLayouts, and two action TextViews for deleting a member and setting
 * an admin. inflate builds the row and passes it to bind, which looks up eight children in order
 * and throws a NullPointerException naming the first id not found. The root is exposed twice, as
 * rootView and as swipeLayout, so code that treats the row as a swipe container and code that
 * needs the binding root get the same object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.branoro.oss.R;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView deleteMember;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final LinearLayout itemRightLayout;

  @NonNull
  public final LinearLayout memberLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView setAdmin;

  /**
   * Always the same instance as rootView; bind sets it from the root itself, not from a
   * findViewById lookup.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Takes the views in the same order as the fields. Nothing here checks that swipeLayout and
   * rootView are the same object; only bind ensures that.
   */
  public ItemContactBinding(@NonNull SwipeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView deleteMember, @NonNull TextView firstName,
      @NonNull LinearLayout itemRightLayout, @NonNull LinearLayout memberLayout,
      @NonNull TextView name, @NonNull TextView number, @NonNull TextView setAdmin,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.deleteMember = deleteMember;
    this.firstName = firstName;
    this.itemRightLayout = itemRightLayout;
    this.memberLayout = memberLayout;
    this.name = name;
    this.number = number;
    this.setAdmin = setAdmin;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout constant is fully qualified because the imported R is com.branoro.oss.R, which
    // this class uses only for the checkbox id.
    View root = inflater.inflate(com.branoro.connect.R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // After a break, id still holds the constant last tried. For example, if every view is present
    // except set_admin, id equals com.branoro.connect.R.id.set_admin, and that name goes into the
    // thrown message.
    int id;
    missingId: {
      // This id is read from com.branoro.oss.R, while the layout uses com.branoro.connect.R. The view
      // is found only if the values match.
      id = R.id.checkbox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.delete_member;
      TextView deleteMember = rootView.findViewById(id);
      if (deleteMember == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.first_name;
      TextView firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.item_right_ll;
      LinearLayout itemRightLayout = rootView.findViewById(id);
      if (itemRightLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.member_layout;
      LinearLayout memberLayout = rootView.findViewById(id);
      if (memberLayout == null) {
        break missingId;
      }

      // The name id comes from com.branoro.wrap.R and needs the same value as the one used in the
      // layout.
      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.set_admin;
      TextView setAdmin = rootView.findViewById(id);
      if (setAdmin == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the swipe layout, so this cast and the one
      // below give the same reference. A root of any other type throws ClassCastException before
      // the holder is built.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      return new ItemContactBinding((SwipeLayout) rootView, checkBox, deleteMember, firstName,
          itemRightLayout, memberLayout, name, number, setAdmin, swipeLayout);
    }
    // getResourceName throws Resources.NotFoundException if the failed constant is unknown to this
    // view's resources, and that exception then replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
