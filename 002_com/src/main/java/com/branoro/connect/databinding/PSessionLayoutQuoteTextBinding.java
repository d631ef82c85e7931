/*
 * Binds the quote text views by inflating the layout straight into a given parent instead of
 * creating a separate root. The parent becomes rootView, and bind finds the close button and quote
 * text inside it using ids from com.gedc.waychat.R.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PSessionLayoutQuoteTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView quoteText;

  public PSessionLayoutQuoteTextBinding(@NonNull View rootView, @NonNull ImageView closeButton,
      @NonNull TextView quoteText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.quoteText = quoteText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutQuoteTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail here with the message "parent", before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the parent at once, so no separate
    // addView is needed and the return value is ignored.
    inflater.inflate(com.branoro.connect.R.layout.p_session_layout_quote_text, parent);
    // Binds against the parent, so the lookups search all of its children, including any views the
    // parent held before.
    return bind(parent);
  }

  @NonNull
  public static PSessionLayoutQuoteTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.quote_text_close_btn;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.quote_text_tv;
      TextView quoteText = (TextView) rootView.findViewById(id);
      if (quoteText == null) {
        break missingId;
      }

      return new PSessionLayoutQuoteTextBinding(rootView, closeButton, quoteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
