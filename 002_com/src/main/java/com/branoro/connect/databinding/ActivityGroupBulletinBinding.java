/*
 * Gives typed access to the date, delete, input and wordNumber views of the
 * activity_group_bulletin layout, whose root must be a ScrollView. inflate builds the tree from
 * the connect module's layout and passes its root to bind. bind finds the four views by ID and
 * throws on the first one that is missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.sticker.emojicon.EmojiconEditText;

public final class ActivityGroupBulletinBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final TextView delete;

  /**
   * input is declared as EmojiconEditText. The view under the input ID must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EmojiconEditText input;

  @NonNull
  public final TextView wordNumber;

  public ActivityGroupBulletinBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView date,
      @NonNull TextView delete, @NonNull EmojiconEditText input, @NonNull TextView wordNumber) {
    this.rootView = rootView;
    this.date = date;
    this.delete = delete;
    this.input = input;
    this.wordNumber = wordNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_group_bulletin, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBulletinBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out to the resource-name lookup below, with id left at the failing
    // ID. For example, a layout without word_number passes the first three lookups and is then
    // reported under that name.
    missingId: {
      // date is the only ID here taken from com.gedc.waychat.R. The other three come from
      // com.branoro.connect.R.
      id = R.id.date;
      AppCompatTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.input;
      EmojiconEditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.word_number;
      TextView wordNumber = rootView.findViewById(id);
      if (wordNumber == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all four views have been found.
      return new ActivityGroupBulletinBinding((ScrollView) rootView, date, delete, input,
          wordNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
