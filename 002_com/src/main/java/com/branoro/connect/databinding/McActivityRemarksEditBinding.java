/*
 * Binds the remarks edit layout, whose LinearLayout root holds an EmojiconEditText input and a
 * TextView wordNumber. Callers either inflate, which builds the view tree and then hands it to
 * bind, or call bind directly on a tree they already have. bind resolves both children by id and
 * returns a holder whose final fields point into that one tree.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.sticker.emojicon.EmojiconEditText;
import com.branoro.connect.R;

public final class McActivityRemarksEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmojiconEditText input;

  @NonNull
  public final TextView wordNumber;

  public McActivityRemarksEditBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiconEditText input, @NonNull TextView wordNumber) {
    this.rootView = rootView;
    this.input = input;
    this.wordNumber = wordNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McActivityRemarksEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McActivityRemarksEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params that suit it; the
    // root comes back unattached and is added below only when attachToParent is true, in which
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.mc_activity_remarks_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McActivityRemarksEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of the block with id still on that view, so the first missing
    // one in lookup order is reported; for example, with input found but word_number absent, the
    // message ends with word_number's resource name.
    missingId: {
      id = R.id.input;
      EmojiconEditText input = (EmojiconEditText) rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.word_number;
      TextView wordNumber = (TextView) rootView.findViewById(id);
      if (wordNumber == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new McActivityRemarksEditBinding((LinearLayout) rootView, input, wordNumber);
    }
    // getResourceName turns the saved id into its full package:type/name form for the message, and
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
