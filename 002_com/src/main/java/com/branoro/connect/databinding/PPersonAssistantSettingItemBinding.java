/*
 * Binds the views of an item layout rooted in a LinearLayout, giving typed access to three
 * ImageViews, two RelativeLayouts and two TextViews. inflate inflates
 * p_person_assistant_setting_item and hands the root to bind. bind finds the seven children by id
 * in a fixed order and builds the binding only if all are present. Otherwise it throws with the
 * name of the first absent id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PPersonAssistantSettingItemBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind sets it by casting the view it received to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout assistantItem;

  @NonNull
  public final RelativeLayout personAssistantContent;

  @NonNull
  public final TextView personAssistantContentTv;

  @NonNull
  public final ImageView personAssistantImg;

  @NonNull
  public final ImageView personAssistantState;

  @NonNull
  public final TextView personAssistantTitle;

  public PPersonAssistantSettingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull RelativeLayout assistantItem,
      @NonNull RelativeLayout personAssistantContent, @NonNull TextView personAssistantContentTv,
      @NonNull ImageView personAssistantImg, @NonNull ImageView personAssistantState,
      @NonNull TextView personAssistantTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.assistantItem = assistantItem;
    this.personAssistantContent = personAssistantContent;
    this.personAssistantContentTv = personAssistantContentTv;
    this.personAssistantImg = personAssistantImg;
    this.personAssistantState = personAssistantState;
    this.personAssistantTitle = personAssistantTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PPersonAssistantSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item root's layout params have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PPersonAssistantSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout params. Attachment happens solely through
    // addView when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_person_assistant_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PPersonAssistantSettingItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so when a null result breaks out of this block, id names that
    // view. For example, if person_assistant_state is missing, five lookups succeed and the sixth
    // leaves id at its value before the jump to the throw.
    missingId: {
      // The arrow id is resolved through the imported com.branoro.wrap.R, while the remaining six
      // come from com.branoro.connect.R.
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.assistant_item;
      RelativeLayout assistantItem = rootView.findViewById(id);
      if (assistantItem == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.person_assistant_content;
      RelativeLayout personAssistantContent = rootView.findViewById(id);
      if (personAssistantContent == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.person_assistant_content_tv;
      TextView personAssistantContentTv = rootView.findViewById(id);
      if (personAssistantContentTv == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.person_assistant_img;
      ImageView personAssistantImg = rootView.findViewById(id);
      if (personAssistantImg == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.person_assistant_state;
      ImageView personAssistantState = rootView.findViewById(id);
      if (personAssistantState == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.person_assistant_title;
      TextView personAssistantTitle = rootView.findViewById(id);
      if (personAssistantTitle == null) {
        break missingId;
      }

      // Reached only when all seven views were found, and the root is cast only here.
      return new PPersonAssistantSettingItemBinding((LinearLayout) rootView, arrow, assistantItem,
          personAssistantContent, personAssistantContentTv, personAssistantImg, personAssistantState,
          personAssistantTitle);
    }
    // Converts the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
