/*
 * Binds the view_contact_chooser_list_item layout, a RelativeLayout root with a check box, an
 * icon, a name, a note image, a subtitle and an icon container. bind looks up the six children in
 * order, mixing IDs from three R classes, and throws NullPointerException naming the first ID it
 * cannot find. inflate creates the layout, optionally adds it to the parent, and returns the
 * result of bind, so both routes apply the same checks.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.oss.R;

/**
 * IDs come from three R classes: checkbox from com.branoro.oss.R, icon and name from
 * com.branoro.wrap.R, and the rest from com.branoro.connect.R.
 */
public final class ViewContactChooserListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout iconLayout;

  public ViewContactChooserListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ImageView iconImage, @NonNull TextView nameText,
      @NonNull ImageView noteImage, @NonNull TextView subtitleText,
      @NonNull RelativeLayout iconLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.noteImage = noteImage;
    this.subtitleText = subtitleText;
    this.iconLayout = iconLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactChooserListItemBinding bind(@NonNull View rootView) {
    // id is reassigned from whichever R class each lookup uses, so the error message still names
    // the right resource when the IDs come from different packages.
    int id;
    missingId: {
      // Unqualified R here is com.branoro.oss.R, the only R imported.
      id = R.id.checkbox;
      CheckBox checkBox = (CheckBox) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.icon_iv;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name_tv;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // Cast to ImageView; if the view with this ID is of another type, the cast throws
      // ClassCastException instead of the missing-view exception.
      id = com.branoro.connect.R.id.note_tv;
      ImageView noteImage = (ImageView) rootView.findViewById(id);
      if (noteImage == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.subtitle_tv;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // Found by ID under the root and cast to RelativeLayout, unlike rootView, which is only
      // cast.
      id = com.branoro.connect.R.id.view_icon_iv;
      RelativeLayout iconLayout = (RelativeLayout) rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast comes last.
      return new ViewContactChooserListItemBinding((RelativeLayout) rootView, checkBox, iconImage, nameText, noteImage, subtitleText, iconLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewContactChooserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactChooserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is qualified with com.branoro.connect.R because the imported R is com.branoro.oss.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_contact_chooser_list_item, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
