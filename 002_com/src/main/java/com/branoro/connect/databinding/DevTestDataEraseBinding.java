/*
 * Gives typed access to the views of its layout so callers need no findViewById calls of their
 * own. A binding comes either from inflate, which inflates and then calls bind, or from bind on an
 * existing root. bind checks failBtn, okBtn, queryBtn and resultTv in that order and throws
 * NullPointerException naming the first id not found. A binding with a null field is therefore
 * never returned from bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

/**
 * Binding for dev_test_data_erase: three buttons and a result text. The layout comes from
 * com.branoro.connect.R while the ids come from com.gedc.waychat.R.
 */
public final class DevTestDataEraseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button failButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button queryButton;

  @NonNull
  public final TextView resultText;

  /**
   * Assigns the fields directly; unlike bind it does not check that the views are non-null or come
   * from the same root.
   */
  public DevTestDataEraseBinding(@NonNull LinearLayout rootView, @NonNull Button failButton,
      @NonNull Button okButton, @NonNull Button queryButton, @NonNull TextView resultText) {
    this.rootView = rootView;
    this.failButton = failButton;
    this.okButton = okButton;
    this.queryButton = queryButton;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevTestDataEraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevTestDataEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves attaching to the check below; with attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(com.branoro.connect.R.layout.dev_test_data_erase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevTestDataEraseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: if the layout lacks only okBtn, failBtn is found, id is then set to R.id.okBtn, the
    // lookup returns null, and the break leaves id pointing at okBtn for the message.
    missingId: {
      id = R.id.failBtn;
      Button failButton = rootView.findViewById(id);
      if (failButton == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.queryBtn;
      Button queryButton = rootView.findViewById(id);
      if (queryButton == null) {
        break missingId;
      }

      id = R.id.resultTv;
      TextView resultText = rootView.findViewById(id);
      if (resultText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DevTestDataEraseBinding((LinearLayout) rootView, failButton, okButton,
          queryButton, resultText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
