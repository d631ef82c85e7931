/*
 * Collects the views of a file-message body: an icon, name, size and state texts, left and right
 * text buttons, a centre button and a line. bind resolves the eight children one by one against
 * ids from several R classes and stops at the first missing one, reporting its resource name in a
 * NullPointerException. inflateAndBind inflates the layout into a parent and binds that parent, so
 * the parent becomes the root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PSessionChatFileContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View centerButton;

  @NonNull
  public final View fileLine;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView stateText;

  /**
   * Parameters follow the lookup order in bind, not the field order. Several are TextView, so
   * swapping two of them still compiles but wires the wrong view to a field.
   */
  public PSessionChatFileContentBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView leftButton, @NonNull TextView rightButton, @NonNull TextView nameText,
      @NonNull TextView sizeText, @NonNull TextView stateText, @NonNull View centerButton,
      @NonNull View fileLine) {
    this.rootView = rootView;
    this.centerButton = centerButton;
    this.fileLine = fileLine;
    this.icon = icon;
    this.leftButton = leftButton;
    this.nameText = nameText;
    this.rightButton = rightButton;
    this.sizeText = sizeText;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatFileContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The icon is resolved through one R class while the buttons and state use another. A
      // missing id of either kind ends in the same error path below.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.mc_file_left_button;
      TextView leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.mc_file_right_button;
      TextView rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.size;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.state;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      // centerButton and fileLine are looked up as plain View, so any view type with these ids
      // passes the check.
      id = com.branoro.connect.R.id.view_button_center;
      View centerButton = rootView.findViewById(id);
      if (centerButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.view_file_line;
      View fileLine = rootView.findViewById(id);
      if (fileLine == null) {
        break missingId;
      }

      return new PSessionChatFileContentBinding(rootView, icon, leftButton, rightButton, nameText,
          sizeText, stateText, centerButton, fileLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PSessionChatFileContentBinding inflateAndBind(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the new views to it, and bind then finds the eight children
    // by searching from parent downward.
    inflater.inflate(com.branoro.connect.R.layout.p_session_chat_file_content, parent);
    return bind(parent);
  }
}
