/*
 * Binds the group-assistant row layout to typed view references. inflate builds the view tree and
 * passes its root to bind. bind finds nine child views by id in a fixed order and keeps them,
 * together with the LinearLayout root, in final fields. The first id that resolves to no view ends
 * the lookups and is reported by resource name in a NullPointerException. Ids come from two R
 * classes: the checkbox id belongs to a different one than the layout and the other views.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewAdapterGroupAssistantItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateAgain;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPersons;

  @NonNull
  public final TextView tvPersonsExpand;

  @NonNull
  public final TextView tvTime;

  public ViewAdapterGroupAssistantItemBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout bottomWrapper, @NonNull CheckBox checkbox,
      @NonNull ImageView imageArrow, @NonNull TextView tvContent, @NonNull TextView tvCreateAgain,
      @NonNull TextView tvNum, @NonNull TextView tvPersons, @NonNull TextView tvPersonsExpand,
      @NonNull TextView tvTime) {
    this.root = root;
    this.bottomWrapper = bottomWrapper;
    this.checkbox = checkbox;
    this.imageArrow = imageArrow;
    this.tvContent = tvContent;
    this.tvCreateAgain = tvCreateAgain;
    this.tvNum = tvNum;
    this.tvPersons = tvPersons;
    this.tvPersonsExpand = tvPersonsExpand;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAdapterGroupAssistantItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterGroupAssistantItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the layout root for bind, and the root is added to
    // parent separately afterwards. parent is used only for layout params when attachToParent is
    // false. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_adapter_group_assistant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterGroupAssistantItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Setting id just before each findViewById means the break always carries the id of the view
    // that was not found. For example, if bottom_wrapper through tv_num resolve but tv_persons
    // does not, id is R.id.tv_persons, and tv_persons_expand and tv_time are never looked up.
    missingId: {
      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = rootView.findViewById(R.id.bottom_wrapper);
      if (bottomWrapper == null) {
        break missingId;
      }

      // Taken from another R class, so the checkbox in this layout must be declared with that id,
      // not with one from the layout's own R class.
      id = com.branoro.oss.R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(com.branoro.oss.R.id.checkbox);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = rootView.findViewById(R.id.image_arrow);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_create_again;
      TextView tvCreateAgain = rootView.findViewById(R.id.tv_create_again);
      if (tvCreateAgain == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(R.id.tv_num);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_persons;
      TextView tvPersons = rootView.findViewById(R.id.tv_persons);
      if (tvPersons == null) {
        break missingId;
      }

      id = R.id.tv_persons_expand;
      TextView tvPersonsExpand = rootView.findViewById(R.id.tv_persons_expand);
      if (tvPersonsExpand == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // All nine children were found if execution gets here. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ViewAdapterGroupAssistantItemBinding((LinearLayout) rootView, bottomWrapper, checkbox,
          imageArrow, tvContent, tvCreateAgain, tvNum, tvPersons, tvPersonsExpand, tvTime);
    }
    // getResourceName expands the int id to package:type/entry, so the message stays readable
    // whichever R class the id came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
