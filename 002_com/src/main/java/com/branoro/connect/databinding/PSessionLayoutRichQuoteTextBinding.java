/*
 * Binds the rich quote views by inflating the layout into a caller's parent, which then serves as
 * rootView. bind looks up the arrow, the divider and the quote text by com.gedc.waychat.R ids, in
 * that order, and fails on the first one absent. A returned binding therefore holds all three.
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

public final class PSessionLayoutRichQuoteTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView quoteText;

  public PSessionLayoutRichQuoteTextBinding(@NonNull View rootView, @NonNull ImageView arrowView,
      @NonNull View dividerView, @NonNull TextView quoteText) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.dividerView = dividerView;
    this.quoteText = quoteText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutRichQuoteTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated content to the parent directly. No detached root exists,
    // so there is nothing to add afterwards.
    inflater.inflate(com.branoro.connect.R.layout.p_session_layout_rich_quote_text, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionLayoutRichQuoteTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.quote_text_arrow;
      ImageView arrowView = (ImageView) rootView.findViewById(id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.quote_text_divider;
      // The divider is taken as a plain View, so it may be any view type.
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.quote_text_tv;
      TextView quoteText = (TextView) rootView.findViewById(id);
      if (quoteText == null) {
        break missingId;
      }

      return new PSessionLayoutRichQuoteTextBinding(rootView, arrowView, dividerView, quoteText);
    }
    // id still holds the check that broke, for example quote_text_tv when the arrow and divider
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
