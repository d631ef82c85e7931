/*
 * Binds the view_private_num_keyboard layout to typed fields: a RelativeLayout root, a delete
 * RelativeLayout, ten digit TextViews num0 to num9 and four LinearLayouts. Callers either inflate
 * the layout through one of the two inflate methods, or pass a tree that is already inflated to
 * bind. Both paths end in bind, which looks up each view by id and builds the binding only when
 * all fifteen are found. The fields are final and set once in the constructor, so a binding always
 * reflects the single view tree it was built from.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewPrivateNumKeyboardBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot; bind casts the view it receives to
   * RelativeLayout to fill it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final TextView num0;

  @NonNull
  public final TextView num1;

  @NonNull
  public final LinearLayout num123Layout;

  @NonNull
  public final TextView num2;

  @NonNull
  public final TextView num3;

  @NonNull
  public final TextView num4;

  @NonNull
  public final LinearLayout num456Layout;

  @NonNull
  public final TextView num5;

  @NonNull
  public final TextView num6;

  @NonNull
  public final TextView num7;

  @NonNull
  public final LinearLayout num789Layout;

  @NonNull
  public final TextView num8;

  @NonNull
  public final TextView num9;

  @NonNull
  public final LinearLayout numLastLayout;

  /**
   * Stores each view as given with no check; bind is the path that finds every view first and
   * passes only non-null ones.
   */
  public ViewPrivateNumKeyboardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout deleteLayout, @NonNull TextView num0, @NonNull TextView num1,
      @NonNull LinearLayout num123Layout, @NonNull TextView num2, @NonNull TextView num3,
      @NonNull TextView num4, @NonNull LinearLayout num456Layout, @NonNull TextView num5,
      @NonNull TextView num6, @NonNull TextView num7, @NonNull LinearLayout num789Layout,
      @NonNull TextView num8, @NonNull TextView num9, @NonNull LinearLayout numLastLayout) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.num0 = num0;
    this.num1 = num1;
    this.num123Layout = num123Layout;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num456Layout = num456Layout;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num789Layout = num789Layout;
    this.num8 = num8;
    this.num9 = num9;
    this.numLastLayout = numLastLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrivateNumKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated unattached and its XML layout parameters have no
    // parent to be built against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrivateNumKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout parameters for the root. Attaching
    // is done by hand below, because inflating with attachment on would return the parent instead
    // of the layout root that bind needs.
    View root = inflater.inflate(R.layout.view_private_num_keyboard, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrivateNumKeyboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to that lookup's id. The code after the block
    // runs only then, since the success path returns from inside it.
    missingId: {
      id = R.id.delete_layout;
      RelativeLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.num0;
      TextView num0 = rootView.findViewById(id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      TextView num1 = rootView.findViewById(id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num_123_layout;
      LinearLayout num123Layout = rootView.findViewById(id);
      if (num123Layout == null) {
        break missingId;
      }

      id = R.id.num2;
      TextView num2 = rootView.findViewById(id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      TextView num3 = rootView.findViewById(id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      TextView num4 = rootView.findViewById(id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num_456_layout;
      LinearLayout num456Layout = rootView.findViewById(id);
      if (num456Layout == null) {
        break missingId;
      }

      id = R.id.num5;
      TextView num5 = rootView.findViewById(id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      TextView num6 = rootView.findViewById(id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      TextView num7 = rootView.findViewById(id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num_789_layout;
      LinearLayout num789Layout = rootView.findViewById(id);
      if (num789Layout == null) {
        break missingId;
      }

      id = R.id.num8;
      TextView num8 = rootView.findViewById(id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num9;
      TextView num9 = rootView.findViewById(id);
      if (num9 == null) {
        break missingId;
      }

      id = R.id.num_last_layout;
      LinearLayout numLastLayout = rootView.findViewById(id);
      if (numLastLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The cast throws ClassCastException if
      // the view passed to bind is not a RelativeLayout.
      return new ViewPrivateNumKeyboardBinding((RelativeLayout) rootView, deleteLayout, num0, num1,
          num123Layout, num2, num3, num4, num456Layout, num5, num6, num7, num789Layout, num8, num9,
          numLastLayout);
    }
    // getResourceName turns the failed numeric id into its full name, in the form
    // package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
