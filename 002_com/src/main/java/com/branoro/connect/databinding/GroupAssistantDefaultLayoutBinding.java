/*
 * Binds the group assistant default layout, a LinearLayout root holding tip containers, tip texts,
 * an add button text and an image, to typed final fields. inflate builds the layout from one
 * package's R, attaches it only on request, and passes the root to bind. bind resolves seven
 * children in a fixed order, taking most IDs from the imported R and one from another package's R.
 * It throws, naming the first ID that is missing, instead of building a partial binding.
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

import com.gedc.waychat.R;

public final class GroupAssistantDefaultLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same add_assistant ID is bound as a TextView here but as an McButton in
   * GroupAssistantLayoutBinding, so each layout's view must match its own binding's type.
   */
  @NonNull
  public final TextView addAssistant;

  @NonNull
  public final LinearLayout assistantEmptyTips;

  @NonNull
  public final LinearLayout groupAssistantNoneTips;

  @NonNull
  public final TextView groupAssistantNoneTipsOne;

  @NonNull
  public final TextView groupAssistantNoneTipsTwo;

  @NonNull
  public final TextView groupAssistantTips;

  @NonNull
  public final ImageView groupAssistantTipsImg;

  public GroupAssistantDefaultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addAssistant, @NonNull LinearLayout assistantEmptyTips,
      @NonNull LinearLayout groupAssistantNoneTips, @NonNull TextView groupAssistantNoneTipsOne,
      @NonNull TextView groupAssistantNoneTipsTwo, @NonNull TextView groupAssistantTips,
      @NonNull ImageView groupAssistantTipsImg) {
    this.rootView = rootView;
    this.addAssistant = addAssistant;
    this.assistantEmptyTips = assistantEmptyTips;
    this.groupAssistantNoneTips = groupAssistantNoneTips;
    this.groupAssistantNoneTipsOne = groupAssistantNoneTipsOne;
    this.groupAssistantNoneTipsTwo = groupAssistantNoneTipsTwo;
    this.groupAssistantTips = groupAssistantTips;
    this.groupAssistantTipsImg = groupAssistantTipsImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupAssistantDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Using no parent and no attach leaves the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAssistantDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource comes from com.branoro.connect.R, while most IDs in bind come from
    // com.gedc.waychat.R, imported here as R.
    View root = inflater.inflate(com.branoro.connect.R.layout.group_assistant_default_layout, parent,
        false);
    // attachToParent true with a null parent fails at addView, because parent is used without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupAssistantDefaultLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // A view found under one of these IDs but of another class makes its cast throw
    // ClassCastException, not the missing-ID exception.
    missingId: {
      id = R.id.add_assistant;
      TextView addAssistant = (TextView) rootView.findViewById(id);
      if (addAssistant == null) {
        break missingId;
      }

      id = R.id.assistant_empty_tips;
      LinearLayout assistantEmptyTips = (LinearLayout) rootView.findViewById(id);
      if (assistantEmptyTips == null) {
        break missingId;
      }

      id = R.id.group_assistant_none_tips;
      LinearLayout groupAssistantNoneTips = (LinearLayout) rootView.findViewById(id);
      if (groupAssistantNoneTips == null) {
        break missingId;
      }

      id = R.id.group_assistant_none_tips_one;
      TextView groupAssistantNoneTipsOne = (TextView) rootView.findViewById(id);
      if (groupAssistantNoneTipsOne == null) {
        break missingId;
      }

      id = R.id.group_assistant_none_tips_two;
      TextView groupAssistantNoneTipsTwo = (TextView) rootView.findViewById(id);
      if (groupAssistantNoneTipsTwo == null) {
        break missingId;
      }

      id = R.id.group_assistant_tips;
      TextView groupAssistantTips = (TextView) rootView.findViewById(id);
      if (groupAssistantTips == null) {
        break missingId;
      }

      // Unlike the other IDs in this method, this one is read from com.branoro.connect.R.
      id = com.branoro.connect.R.id.group_assistant_tips_img;
      // This lookup succeeds only if the inflated layout uses the value from com.branoro.connect.R
      // for this view.
      ImageView groupAssistantTipsImg = (ImageView) rootView.findViewById(id);
      if (groupAssistantTipsImg == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast is checked only after all seven lookups have
      // succeeded.
      return new GroupAssistantDefaultLayoutBinding((LinearLayout) rootView, addAssistant,
          assistantEmptyTips, groupAssistantNoneTips, groupAssistantNoneTipsOne,
          groupAssistantNoneTipsTwo, groupAssistantTips, groupAssistantTipsImg);
    }
    // The name is resolved through rootView's resources, whichever R class supplied the ID; an
    // unknown value makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
