/*
 * Binds the p_session_chat_translate_content layout to seven typed fields: three
 * AppCompatTextViews, two TextViews, a ProgressBar and an McLinkTextView. inflate adds the
 * layout's views to a given parent and then binds that parent, which becomes the root. bind looks
 * up all seven ids in declaration order and builds the binding only when every one is found.
 * Otherwise it throws for the first absent id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.textview.McLinkTextView;
import com.branoro.connect.R;

public final class PSessionChatTranslateContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final TextView line;

  @NonNull
  public final AppCompatTextView translateDone;

  @NonNull
  public final TextView translateMore;

  @NonNull
  public final ProgressBar translateProgress;

  @NonNull
  public final AppCompatTextView translateProgressTips;

  @NonNull
  public final McLinkTextView translateText;

  public PSessionChatTranslateContentBinding(@NonNull View rootView,
      @NonNull AppCompatTextView errorText, @NonNull TextView line,
      @NonNull AppCompatTextView translateDone, @NonNull TextView translateMore,
      @NonNull ProgressBar translateProgress, @NonNull AppCompatTextView translateProgressTips,
      @NonNull McLinkTextView translateText) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.line = line;
    this.translateDone = translateDone;
    this.translateMore = translateMore;
    this.translateProgress = translateProgress;
    this.translateProgressTips = translateProgressTips;
    this.translateText = translateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatTranslateContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is caught here rather than by the annotation, which is not enforced at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // All ids in this class come from com.branoro.connect.R, the same R class as the layout.
    inflater.inflate(R.layout.p_session_chat_translate_content, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionChatTranslateContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error_text;
      // findViewById's generic result is cast to the field type, so a view with this id but a
      // different class throws ClassCastException rather than breaking out.
      AppCompatTextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.translate_done;
      AppCompatTextView translateDone = rootView.findViewById(id);
      if (translateDone == null) {
        break missingId;
      }

      id = R.id.translate_more;
      TextView translateMore = rootView.findViewById(id);
      if (translateMore == null) {
        break missingId;
      }

      id = R.id.translate_progress;
      ProgressBar translateProgress = rootView.findViewById(id);
      if (translateProgress == null) {
        break missingId;
      }

      id = R.id.translate_progress_tips;
      AppCompatTextView translateProgressTips = rootView.findViewById(id);
      if (translateProgressTips == null) {
        break missingId;
      }

      id = R.id.translate_text;
      McLinkTextView translateText = rootView.findViewById(id);
      if (translateText == null) {
        break missingId;
      }

      return new PSessionChatTranslateContentBinding(rootView, errorText, line, translateDone,
          translateMore, translateProgress, translateProgressTips, translateText);
    }
    // For example, if translate_progress is missing, errorText through translateMore were found,
    // id still holds R.id.translate_progress, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
