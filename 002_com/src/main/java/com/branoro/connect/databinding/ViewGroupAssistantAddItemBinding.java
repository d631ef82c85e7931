/*
 * Binds the assistant add item layout: a LinearLayout root holding an arrow image, an assistant
 * image, a content container with its text, an item row, a state text and a title text. inflate
 * builds the layout without attaching it, adds it to the parent if asked, then calls bind. bind
 * checks seven children in order before it builds the instance. The assistant item binding uses a
 * text view with add_assistant_tv in this place, while this one requires an arrow image with the
 * add_arrow_img ID.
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

public final class ViewGroupAssistantAddItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView addArrow;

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

  /**
   * Takes the root plus seven children, each parameter matching the field of the same name;
   * nothing is checked here.
   */
  public ViewGroupAssistantAddItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addArrow, @NonNull RelativeLayout assistantContent,
      @NonNull TextView assistantContentTv, @NonNull ImageView assistantImg,
      @NonNull LinearLayout assistantItem, @NonNull TextView assistantState,
      @NonNull TextView assistantTitle) {
    this.rootView = rootView;
    this.addArrow = addArrow;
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
  public static ViewGroupAssistantAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupAssistantAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the root take layout parameters suited to that parent
    // without being added to it yet.
    View root = inflater.inflate(R.layout.view_group_assistant_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupAssistantAddItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out here with id set to that view's ID, and the lookups after it
    // are skipped, so only the first missing view is reported even when several are absent.
    missingId: {
      id = R.id.add_arrow_img;
      ImageView addArrow = rootView.findViewById(id);
      if (addArrow == null) {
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

      // Reached only if all seven lookups returned views; the cast requires the root to be a
      // LinearLayout.
      return new ViewGroupAssistantAddItemBinding((LinearLayout) rootView, addArrow,
          assistantContent, assistantContentTv, assistantImg, assistantItem, assistantState,
          assistantTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example one
    // ending in id/assistant_state if that lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
