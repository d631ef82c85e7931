/*
 * Binds one group-bulletin list item whose root is a LinearLayout: an icon, date, sender, label
 * and read-state texts, and a McLinkTextView for the content. Both inflate overloads inflate the
 * item layout detached and then call bind. bind finds the six children in a fixed order and builds
 * the binding only if every lookup succeeds; otherwise it throws with the first missing id's
 * resource name.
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

import com.drarezo.widget.textview.McLinkTextView;
import com.branoro.connect.R;

public final class PSessionChatGroupBulletinItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bulletinIcon;

  @NonNull
  public final McLinkTextView contentText;

  @NonNull
  public final TextView datetimeText;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView readStateText;

  /**
   * contentText is the last constructor parameter although it is declared second among the fields.
   * bind passes arguments in this constructor order, so the two must change together.
   */
  public PSessionChatGroupBulletinItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bulletinIcon, @NonNull TextView datetimeText,
      @NonNull TextView fromText, @NonNull TextView labelText, @NonNull TextView readStateText,
      @NonNull McLinkTextView contentText) {
    this.rootView = rootView;
    this.bulletinIcon = bulletinIcon;
    this.contentText = contentText;
    this.datetimeText = datetimeText;
    this.fromText = fromText;
    this.labelText = labelText;
    this.readStateText = readStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatGroupBulletinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionChatGroupBulletinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root is not added twice. When attachToParent is true,
    // addView below does the attaching, and parent must not be null.
    View root = inflater.inflate(R.layout.p_session_chat_group_bulletin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionChatGroupBulletinItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bulletin_iv;
      ImageView bulletinIcon = rootView.findViewById(id);
      if (bulletinIcon == null) {
        break missingId;
      }

      id = R.id.datetime;
      TextView datetimeText = rootView.findViewById(id);
      if (datetimeText == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.from;
      TextView fromText = rootView.findViewById(id);
      if (fromText == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.label;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.message_read_state;
      TextView readStateText = rootView.findViewById(id);
      if (readStateText == null) {
        break missingId;
      }

      id = R.id.text;
      // The content lookup is typed as McLinkTextView, so a plain TextView under this id would
      // fail the cast on assignment rather than give null.
      McLinkTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the bound root to be a LinearLayout; bind called on
      // another root type throws ClassCastException.
      return new PSessionChatGroupBulletinItemBinding((LinearLayout) rootView, bulletinIcon,
          datetimeText, fromText, labelText, readStateText, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
