package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ItemVcardPositionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Paired with valueOne; the three pairs map to the IDs key/value, key2/value2 and key3/value3.
   */
  @NonNull
  public final TextView keyOne;

  @NonNull
  public final TextView keyTwo;

  @NonNull
  public final TextView keyThree;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  public ItemVcardPositionBinding(@NonNull LinearLayout rootView, @NonNull TextView keyOne,
      @NonNull TextView keyTwo, @NonNull TextView keyThree, @NonNull TextView valueOne,
      @NonNull TextView valueTwo, @NonNull TextView valueThree) {
    this.rootView = rootView;
    this.keyOne = keyOne;
    this.keyTwo = keyTwo;
    this.keyThree = keyThree;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVcardPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVcardPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so inflate returns the layout root itself for bind to search.
    View root = inflater.inflate(R.layout.item_vcard_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVcardPositionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    // A break from here skips the constructor and lands on the throw, with id holding the failed
    // lookup's ID.
    missingId: {
      id = R.id.key;
      TextView keyOne = rootView.findViewById(id);
      if (keyOne == null) {
        break missingId;
      }

      id = R.id.key2;
      TextView keyTwo = rootView.findViewById(id);
      if (keyTwo == null) {
        break missingId;
      }

      id = R.id.key3;
      TextView keyThree = rootView.findViewById(id);
      if (keyThree == null) {
        break missingId;
      }

      id = R.id.value;
      TextView valueOne = rootView.findViewById(id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView valueTwo = rootView.findViewById(id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.value3;
      TextView valueThree = rootView.findViewById(id);
      if (valueThree == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new ItemVcardPositionBinding((LinearLayout) rootView, keyOne, keyTwo, keyThree,
          valueOne, valueTwo, valueThree);
    }
    // For example, if key3 is the first absent view, id was set to R.id.key3 just before its
    // lookup, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
