/*
 * Binds the p_session_chat_rich_text_content layout, inflated straight into a parent, to a single
 * RichTextView field. inflate attaches the layout's views to the parent and then binds the parent,
 * so getRoot returns that parent. bind throws, naming the id, if rich_text is not found under the
 * root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.session.widget.RichTextView;

public final class PSessionChatRichTextContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RichTextView richText;

  public PSessionChatRichTextContentBinding(@NonNull View rootView,
      @NonNull RichTextView richText) {
    this.rootView = rootView;
    this.richText = richText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatRichTextContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check is needed because @NonNull is not enforced at runtime; a null parent fails
    // here before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(com.branoro.connect.R.layout.p_session_chat_rich_text_content, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionChatRichTextContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // rich_text comes from com.gedc.waychat.R while the layout is from com.branoro.connect.R;
      // the id must match the one the layout assigns.
      id = R.id.rich_text;
      RichTextView richText = rootView.findViewById(id);
      if (richText == null) {
        break missingId;
      }

      return new PSessionChatRichTextContentBinding(rootView, richText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
