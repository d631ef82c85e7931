/*
 * Binds a contact card laid out in a CardView, holding a close icon, a logo, a profile picture and
 * the profile's name and position text. inflate builds the view tree and passes its root to bind.
 * bind looks up the five children by id in order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PContactsLayoutContactCardBinding implements ViewBinding {
  /**
   * bind casts the root to CardView, so the layout must have a CardView root or bind throws
   * ClassCastException.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView actionClose;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView profileHead;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePosition;

  public PContactsLayoutContactCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView actionClose, @NonNull ImageView logo,
      @NonNull ImageView profileHead, @NonNull TextView profileName,
      @NonNull TextView profilePosition) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.logo = logo;
    this.profileHead = profileHead;
    this.profileName = profileName;
    this.profilePosition = profilePosition;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsLayoutContactCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsLayoutContactCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that the card root, not the parent, is bound. Attaching
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.p_contacts_layout_contact_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsLayoutContactCardBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block and skips the constructor; id then holds the id
    // that was not found.
    missingId: {
      id = R.id.action_close;
      AppCompatImageView actionClose = rootView.findViewById(id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.profile_head;
      ImageView profileHead = rootView.findViewById(id);
      if (profileHead == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_position;
      TextView profilePosition = rootView.findViewById(id);
      if (profilePosition == null) {
        break missingId;
      }

      return new PContactsLayoutContactCardBinding((CardView) rootView, actionClose, logo,
          profileHead, profileName, profilePosition);
    }
    // getResourceName gives the full resource name, so a missing profile_name shows up by name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
