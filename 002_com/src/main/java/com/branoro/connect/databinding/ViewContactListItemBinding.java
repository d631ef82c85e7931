/*
 * Gives typed access to the view_contact_list_item layout, whose root is a SwipeLayout, and to
 * nine of its children found by id: three layouts, two ImageButtons, three TextViews and an
 * ImageView. The inflate overloads build the tree and forward it to bind. bind resolves the
 * children in a fixed order and either returns a binding whose fields are all non-null or throws,
 * naming the first missing id. The root is stored twice, as rootView and as swipe.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.branoro.connect.R;

public final class ViewContactListItemBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final LinearLayout contactAction;

  @NonNull
  public final ImageButton contactChat;

  @NonNull
  public final TextView contactSubtitle;

  @NonNull
  public final ImageButton contactTel;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final RelativeLayout headImageLayout;

  /**
   * This is the same object as rootView; bind casts the root once for each field.
   */
  @NonNull
  public final SwipeLayout swipe;

  public ViewContactListItemBinding(@NonNull SwipeLayout rootView,
      @NonNull LinearLayout contactAction, @NonNull ImageButton contactChat,
      @NonNull TextView contactSubtitle, @NonNull ImageButton contactTel,
      @NonNull TextView contactTitle, @NonNull RelativeLayout container, @NonNull TextView delTv,
      @NonNull ImageView headImage, @NonNull RelativeLayout headImageLayout,
      @NonNull SwipeLayout swipe) {
    this.rootView = rootView;
    this.contactAction = contactAction;
    this.contactChat = contactChat;
    this.contactSubtitle = contactSubtitle;
    this.contactTel = contactTel;
    this.contactTitle = contactTitle;
    this.container = container;
    this.delTv = delTv;
    this.headImage = headImage;
    this.headImageLayout = headImageLayout;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens with addView below,
    // which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup sets id before searching, so when one breaks out, id names exactly that child.
      // For example, if contact_tel is absent, the three earlier lookups succeed, the message
      // names contact_tel, and nothing after it is searched.
      id = R.id.contact_action;
      LinearLayout contactAction = rootView.findViewById(id);
      if (contactAction == null) {
        break missingId;
      }

      id = R.id.contact_chat;
      ImageButton contactChat = rootView.findViewById(id);
      if (contactChat == null) {
        break missingId;
      }

      id = R.id.contact_subtitle;
      TextView contactSubtitle = rootView.findViewById(id);
      if (contactSubtitle == null) {
        break missingId;
      }

      id = R.id.contact_tel;
      ImageButton contactTel = rootView.findViewById(id);
      if (contactTel == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = rootView.findViewById(id);
      if (contactTitle == null) {
        break missingId;
      }

      // Unlike the other ids in this layout, container's id comes from the com.branoro.wrap R class.
      id = com.branoro.wrap.R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.del_tv;
      TextView delTv = rootView.findViewById(id);
      if (delTv == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.head_image_layout;
      RelativeLayout headImageLayout = rootView.findViewById(id);
      if (headImageLayout == null) {
        break missingId;
      }

      // There is no lookup for the swipe view: it is the root, cast directly, so a root of another
      // class throws ClassCastException after all children were found.
      SwipeLayout swipe = (SwipeLayout) rootView;

      return new ViewContactListItemBinding((SwipeLayout) rootView, contactAction, contactChat,
          contactSubtitle, contactTel, contactTitle, container, delTv, headImage, headImageLayout,
          swipe);
    }
    // getResourceName turns the int into a package:type/entry name for the message, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
