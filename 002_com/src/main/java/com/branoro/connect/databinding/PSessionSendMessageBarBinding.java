/*
 * Holds typed references to the views of the p_session_send_message_bar layout, so callers need no
 * findViewById calls of their own. Either inflate overload inflates that layout and passes the
 * root to bind. bind looks up each required descendant by id in a fixed order, stops at the first
 * one absent and throws, and otherwise builds the binding with every reference set. Each field is
 * final and set once at construction. The root LinearLayout is stored twice, as rootView and as
 * containerLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.ChatEditText;
import com.drarezo.session.widget.QuoteTextLayout;
import com.drarezo.widget.McButton;
import com.branoro.connect.R;

/**
 * Implements ViewBinding, whose getRoot returns the same LinearLayout that bind received.
 */
public final class PSessionSendMessageBarBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to LinearLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView chatBottomAtBtn;

  @NonNull
  public final ImageView chatBottomCaptureBtn;

  @NonNull
  public final ChatEditText chatBottomEdit;

  @NonNull
  public final ConstraintLayout chatBottomEditLayout;

  @NonNull
  public final ConstraintLayout chatBottomEditLayoutWrapper;

  @NonNull
  public final ImageView chatBottomImgBtn;

  @NonNull
  public final ImageView chatBottomMoreBtn;

  @NonNull
  public final ImageView chatBottomPokeBtn;

  @NonNull
  public final ImageView chatBottomStickerBtn;

  @NonNull
  public final ImageView chatBottomVoiceBtn;

  @NonNull
  public final McButton chatSendBtn;

  @NonNull
  public final ImageView ivTime;

  /**
   * Typed as plain View, so bind only needs some view with this id to exist, of any subclass.
   */
  @NonNull
  public final View placeholder;

  @NonNull
  public final QuoteTextLayout quoteTextLayout;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView actionScale;

  /**
   * Not looked up by id. bind assigns it the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout containerLayout;

  public PSessionSendMessageBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionScale, @NonNull LinearLayout buttonLayout,
      @NonNull ImageView chatBottomAtBtn, @NonNull LinearLayout containerLayout,
      @NonNull ImageView chatBottomCaptureBtn, @NonNull ChatEditText chatBottomEdit,
      @NonNull ConstraintLayout chatBottomEditLayout,
      @NonNull ConstraintLayout chatBottomEditLayoutWrapper, @NonNull ImageView chatBottomImgBtn,
      @NonNull ImageView chatBottomMoreBtn, @NonNull ImageView chatBottomPokeBtn,
      @NonNull ImageView chatBottomStickerBtn, @NonNull ImageView chatBottomVoiceBtn,
      @NonNull McButton chatSendBtn, @NonNull ImageView ivTime, @NonNull View placeholder,
      @NonNull QuoteTextLayout quoteTextLayout, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.actionScale = actionScale;
    this.buttonLayout = buttonLayout;
    this.chatBottomAtBtn = chatBottomAtBtn;
    this.containerLayout = containerLayout;
    this.chatBottomCaptureBtn = chatBottomCaptureBtn;
    this.chatBottomEdit = chatBottomEdit;
    this.chatBottomEditLayout = chatBottomEditLayout;
    this.chatBottomEditLayoutWrapper = chatBottomEditLayoutWrapper;
    this.chatBottomImgBtn = chatBottomImgBtn;
    this.chatBottomMoreBtn = chatBottomMoreBtn;
    this.chatBottomPokeBtn = chatBottomPokeBtn;
    this.chatBottomStickerBtn = chatBottomStickerBtn;
    this.chatBottomVoiceBtn = chatBottomVoiceBtn;
    this.chatSendBtn = chatSendBtn;
    this.ivTime = ivTime;
    this.placeholder = placeholder;
    this.quoteTextLayout = quoteTextLayout;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionSendMessageBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_width and layout_height get no LayoutParams
    // from a parent and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSendMessageBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. Passing parent still lets the
    // inflater build LayoutParams of the parent's type from the root's layout attributes, and the
    // view is then added by hand below.
    View root = inflater.inflate(R.layout.p_session_send_message_bar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null then or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws only after the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static PSessionSendMessageBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.action_scale;
      ImageView actionScale = rootView.findViewById(id);
      if (actionScale == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.chat_bottom_at_btn;
      ImageView chatBottomAtBtn = rootView.findViewById(id);
      if (chatBottomAtBtn == null) {
        break missingId;
      }

      // The root is reused here rather than looked up, so this step cannot reach the missing-view
      // path and sets no id.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.chat_bottom_capture_btn;
      ImageView chatBottomCaptureBtn = rootView.findViewById(id);
      if (chatBottomCaptureBtn == null) {
        break missingId;
      }

      id = R.id.chat_bottom_edit;
      ChatEditText chatBottomEdit = rootView.findViewById(id);
      if (chatBottomEdit == null) {
        break missingId;
      }

      id = R.id.chat_bottom_edit_layout;
      ConstraintLayout chatBottomEditLayout = rootView.findViewById(id);
      if (chatBottomEditLayout == null) {
        break missingId;
      }

      id = R.id.chat_bottom_edit_layout_wrapper;
      ConstraintLayout chatBottomEditLayoutWrapper = rootView.findViewById(id);
      if (chatBottomEditLayoutWrapper == null) {
        break missingId;
      }

      id = R.id.chat_bottom_img_btn;
      ImageView chatBottomImgBtn = rootView.findViewById(id);
      if (chatBottomImgBtn == null) {
        break missingId;
      }

      id = R.id.chat_bottom_more_btn;
      ImageView chatBottomMoreBtn = rootView.findViewById(id);
      if (chatBottomMoreBtn == null) {
        break missingId;
      }

      id = R.id.chat_bottom_poke_btn;
      ImageView chatBottomPokeBtn = rootView.findViewById(id);
      if (chatBottomPokeBtn == null) {
        break missingId;
      }

      id = R.id.chat_bottom_sticker_btn;
      ImageView chatBottomStickerBtn = rootView.findViewById(id);
      if (chatBottomStickerBtn == null) {
        break missingId;
      }

      id = R.id.chat_bottom_voice_btn;
      ImageView chatBottomVoiceBtn = rootView.findViewById(id);
      if (chatBottomVoiceBtn == null) {
        break missingId;
      }

      id = R.id.chat_send_btn;
      McButton chatSendBtn = rootView.findViewById(id);
      if (chatSendBtn == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = rootView.findViewById(id);
      if (ivTime == null) {
        break missingId;
      }

      // This id comes from a different R class than the other lookups. It must match the id the
      // layout gives that view, or the lookup fails and this id is the one reported.
      id = com.gedc.waychat.R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.quote_text_layout;
      QuoteTextLayout quoteTextLayout = rootView.findViewById(id);
      if (quoteTextLayout == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null, so each argument meets the
      // constructor's @NonNull marks.
      return new PSessionSendMessageBarBinding((LinearLayout) rootView, actionScale, buttonLayout,
          chatBottomAtBtn, containerLayout, chatBottomCaptureBtn, chatBottomEdit,
          chatBottomEditLayout, chatBottomEditLayoutWrapper, chatBottomImgBtn, chatBottomMoreBtn,
          chatBottomPokeBtn, chatBottomStickerBtn, chatBottomVoiceBtn, chatSendBtn, ivTime,
          placeholder, quoteTextLayout, tvTime);
    }
    // id still holds the value from the lookup that failed, so the message names that view. For
    // example, if chat_send_btn is absent, every view up to chat_bottom_voice_btn was found and
    // the reported name is chat_send_btn's, in getResourceName's package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
