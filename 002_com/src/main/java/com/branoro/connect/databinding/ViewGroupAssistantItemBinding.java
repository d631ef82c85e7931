/*
 * Binds the assistant item layout: a LinearLayout root with an add-assistant text, an assistant
 * image, a content container and its text, an item row, a state text and a title text. inflate
 * creates the layout, attaches it to the parent if asked, then calls bind. bind finds the seven
 * children in declaration order and either returns a binding with every field set or throws naming
 * the first missing ID. It shares six of its child IDs with the assistant add item binding; the
 * difference is add_assistant_tv, a TextView, in place of the arrow image.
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

import com.branoro.connect.R;

public final class ViewGroupAssistantItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addAssistantTv;

  @NonNull
  public final RelativeLayout assistantContent;

  @NonNull
  public final TextView assistantContentTv;

  @NonNull
  public final ImageView assistantImg;

  @NonNull
  public final LinearLayout assistantItem;

  @NonNull
  public final TextView assistantState;

  @NonNull
  public final TextView assistantTitle;

  public ViewGroupAssistantItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addAssistantTv, @NonNull RelativeLayout assistantContent,
      @NonNull TextView assistantContentTv, @NonNull ImageView assistantImg,
      @NonNull LinearLayout assistantItem, @NonNull TextView assistantState,
      @NonNull TextView assistantTitle) {
    this.rootView = rootView;
    this.addAssistantTv = addAssistantTv;
    this.assistantContent = assistantContent;
    this.assistantContentTv = assistantContentTv;
    this.assistantImg = assistantImg;
    this.assistantItem = assistantItem;
    this.assistantState = assistantState;
    this.assistantTitle = assistantTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupAssistantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupAssistantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind receives the same root either way; addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_group_assistant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupAssistantItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // This label is the only route to the error path: any break here leaves the block with id set
    // to the ID of the lookup that failed.
    missingId: {
      id = R.id.add_assistant_tv;
      TextView addAssistantTv = rootView.findViewById(id);
      if (addAssistantTv == null) {
        break missingId;
      }

      id = R.id.assistant_content;
      RelativeLayout assistantContent = rootView.findViewById(id);
      if (assistantContent == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.assistant_content_tv;
      TextView assistantContentTv = rootView.findViewById(id);
      if (assistantContentTv == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.assistant_img;
      ImageView assistantImg = rootView.findViewById(id);
      if (assistantImg == null) {
        break missingId;
      }

      id = R.id.assistant_item;
      LinearLayout assistantItem = rootView.findViewById(id);
      if (assistantItem == null) {
        break missingId;
      }

      id = R.id.assistant_state;
      TextView assistantState = rootView.findViewById(id);
      if (assistantState == null) {
        break missingId;
      }

      id = R.id.assistant_title;
      TextView assistantTitle = rootView.findViewById(id);
      if (assistantTitle == null) {
        break missingId;
      }

      // All seven children are non-null at this point; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ViewGroupAssistantItemBinding((LinearLayout) rootView, addAssistantTv,
          assistantContent, assistantContentTv, assistantImg, assistantItem, assistantState,
          assistantTitle);
    }
    // Example: if add_assistant_tv is absent, the very first lookup breaks and id is
    // R.id.add_assistant_tv, so no other view is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
