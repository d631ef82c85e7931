/*
 * Binds the contact card screen: a RelativeLayout root with a card view, four action text views
 * for call, chat, mail and SMS, a bottom LinearLayout and a RecyclerView. bind finds all seven
 * children in a fixed order and throws on the first absent one, so a returned binding has every
 * field set. inflate always builds the tree detached, attaches it by hand if asked, then passes
 * the new root through bind.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PContactsActivityVcardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView baseViewContent;

  /**
   * Field names differ from the ids: callButton, chatButton, mailButton and smsButton come from
   * btn_call, btn_chat, btn_mail and btn_sms.
   */
  @NonNull
  public final TextView callButton;

  @NonNull
  public final TextView chatButton;

  @NonNull
  public final TextView mailButton;

  @NonNull
  public final TextView smsButton;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RecyclerView recyclerView;

  public PContactsActivityVcardBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView baseViewContent, @NonNull TextView callButton, @NonNull TextView chatButton,
      @NonNull TextView mailButton, @NonNull TextView smsButton,
      @NonNull LinearLayout layoutBottom, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.baseViewContent = baseViewContent;
    this.callButton = callButton;
    this.chatButton = chatButton;
    this.mailButton = mailButton;
    this.smsButton = smsButton;
    this.layoutBottom = layoutBottom;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Runs seven lookups, each setting id first. If btn_mail is missing, id stays at btn_mail and
   * the checks for btn_sms, layout_bottom and recyclerView never run.
   */
  @NonNull
  public static PContactsActivityVcardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.baseViewContent;
      CardView baseViewContent = rootView.findViewById(id);
      if (baseViewContent == null) {
        break missingId;
      }

      id = R.id.btn_call;
      TextView callButton = rootView.findViewById(id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      TextView chatButton = rootView.findViewById(id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.btn_mail;
      TextView mailButton = rootView.findViewById(id);
      if (mailButton == null) {
        break missingId;
      }

      id = R.id.btn_sms;
      TextView smsButton = rootView.findViewById(id);
      if (smsButton == null) {
        break missingId;
      }

      // layout_bottom comes from com.branoro.connect.R, while the rest use com.gedc.waychat.R. Only
      // the int value is compared, so both must match the layout's ids.
      id = com.branoro.connect.R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, and the cast then requires the root to be a
      // RelativeLayout.
      return new PContactsActivityVcardBinding((RelativeLayout) rootView, baseViewContent,
          callButton, chatButton, mailButton, smsButton, layoutBottom, recyclerView);
    }
    // The error names the resource in package:type/entry form, for example ending in id/btn_mail
    // for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PContactsActivityVcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsActivityVcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is read from a different R class than the imported one that supplies most ids in
    // bind.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_activity_vcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
