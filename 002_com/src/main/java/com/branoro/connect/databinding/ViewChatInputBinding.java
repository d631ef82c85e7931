/*
 * Wraps one inflated view_chat_input tree, whose root is a LinearLayout, and exposes its input
 * controls, container layouts, reply area and emoji-capable text field. Callers get an instance
 * through inflate, which always ends in bind, or by calling bind on an existing tree. bind checks
 * all seventeen child IDs one by one before it builds anything, so the constructor only ever
 * receives non-null views. Each field is final and set once, so a binding stays tied to a single
 * view tree.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.sticker.emojicon.EmojiconEditText;
import com.branoro.connect.R;

public final class ViewChatInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Six of the seven btn views are CheckBox instances and can hold a checked state. btnFav is a
   * plain ImageView.
   */
  @NonNull
  public final CheckBox btnAdd;

  @NonNull
  public final CheckBox btnCamera;

  @NonNull
  public final CheckBox btnExpression;

  @NonNull
  public final ImageView btnFav;

  @NonNull
  public final CheckBox btnFile;

  @NonNull
  public final CheckBox btnImage;

  @NonNull
  public final CheckBox btnRecord;

  /**
   * buttonSend is typed as a TextView, not a Button, so callers should expect TextView methods
   * only.
   */
  @NonNull
  public final TextView buttonSend;

  /**
   * The seven FrameLayout fields pair by name with the seven btn fields: add, camera, expression,
   * fav, file, image and record.
   */
  @NonNull
  public final FrameLayout chatAddLayout;

  @NonNull
  public final FrameLayout chatCameraLayout;

  @NonNull
  public final FrameLayout chatExpressionLayout;

  @NonNull
  public final FrameLayout chatFavLayout;

  @NonNull
  public final FrameLayout chatFileLayout;

  @NonNull
  public final FrameLayout chatImageLayout;

  @NonNull
  public final FrameLayout chatRecordLayout;

  @NonNull
  public final LinearLayout chatReply;

  /**
   * editInputText is an EmojiconEditText, which a caller must use in place of a plain EditText
   * when reading or setting the input.
   */
  @NonNull
  public final EmojiconEditText editInputText;

  /**
   * Refers to the same LinearLayout as rootView, because bind passes that one view for both
   * parameters.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The constructor takes nineteen arguments in a fixed order, and bind must pass them in that
   * same order. The many View-typed parameters share types, so two swapped arguments of the same
   * type would still compile and bind the wrong fields.
   */
  public ViewChatInputBinding(@NonNull LinearLayout rootView, @NonNull CheckBox btnAdd,
      @NonNull CheckBox btnCamera, @NonNull CheckBox btnExpression, @NonNull ImageView btnFav,
      @NonNull CheckBox btnFile, @NonNull CheckBox btnImage, @NonNull CheckBox btnRecord,
      @NonNull TextView buttonSend, @NonNull FrameLayout chatAddLayout,
      @NonNull FrameLayout chatCameraLayout, @NonNull FrameLayout chatExpressionLayout,
      @NonNull FrameLayout chatFavLayout, @NonNull FrameLayout chatFileLayout,
      @NonNull FrameLayout chatImageLayout, @NonNull FrameLayout chatRecordLayout,
      @NonNull LinearLayout chatReply, @NonNull EmojiconEditText editInputText,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCamera = btnCamera;
    this.btnExpression = btnExpression;
    this.btnFav = btnFav;
    this.btnFile = btnFile;
    this.btnImage = btnImage;
    this.btnRecord = btnRecord;
    this.buttonSend = buttonSend;
    this.chatAddLayout = chatAddLayout;
    this.chatCameraLayout = chatCameraLayout;
    this.chatExpressionLayout = chatExpressionLayout;
    this.chatFavLayout = chatFavLayout;
    this.chatFileLayout = chatFileLayout;
    this.chatImageLayout = chatImageLayout;
    this.chatRecordLayout = chatRecordLayout;
    this.chatReply = chatReply;
    this.editInputText = editInputText;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's XML layout_ attributes yield no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only decides which LayoutParams the root gets.
    // Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in alphabetical order of ID. If both btn_camera and edit_input_text were
    // absent, the exception would name btn_camera, the first one reached.
    missingId: {
      id = com.gedc.waychat.R.id.btn_add;
      // findViewById searches the root and all its descendants, so a control nested in an inner
      // layout is still found.
      CheckBox btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      CheckBox btnCamera = rootView.findViewById(id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_expression;
      CheckBox btnExpression = rootView.findViewById(id);
      if (btnExpression == null) {
        break missingId;
      }

      id = R.id.btn_fav;
      ImageView btnFav = rootView.findViewById(id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_file;
      CheckBox btnFile = rootView.findViewById(id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.btn_image;
      CheckBox btnImage = rootView.findViewById(id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btn_record;
      CheckBox btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.button_send;
      TextView buttonSend = rootView.findViewById(id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.chat_add_layout;
      FrameLayout chatAddLayout = rootView.findViewById(id);
      if (chatAddLayout == null) {
        break missingId;
      }

      id = R.id.chat_camera_layout;
      FrameLayout chatCameraLayout = rootView.findViewById(id);
      if (chatCameraLayout == null) {
        break missingId;
      }

      id = R.id.chat_expression_layout;
      FrameLayout chatExpressionLayout = rootView.findViewById(id);
      if (chatExpressionLayout == null) {
        break missingId;
      }

      id = R.id.chat_fav_layout;
      FrameLayout chatFavLayout = rootView.findViewById(id);
      if (chatFavLayout == null) {
        break missingId;
      }

      id = R.id.chat_file_layout;
      FrameLayout chatFileLayout = rootView.findViewById(id);
      if (chatFileLayout == null) {
        break missingId;
      }

      id = R.id.chat_image_layout;
      FrameLayout chatImageLayout = rootView.findViewById(id);
      if (chatImageLayout == null) {
        break missingId;
      }

      id = R.id.chat_record_layout;
      FrameLayout chatRecordLayout = rootView.findViewById(id);
      if (chatRecordLayout == null) {
        break missingId;
      }

      id = R.id.chat_reply;
      LinearLayout chatReply = rootView.findViewById(id);
      if (chatReply == null) {
        break missingId;
      }

      id = R.id.edit_input_text;
      EmojiconEditText editInputText = rootView.findViewById(id);
      if (editInputText == null) {
        break missingId;
      }

      // This cast runs only after all seventeen lookups succeed, and it throws ClassCastException
      // if the layout root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new ViewChatInputBinding((LinearLayout) rootView, btnAdd, btnCamera, btnExpression,
          btnFav, btnFile, btnImage, btnRecord, buttonSend, chatAddLayout, chatCameraLayout,
          chatExpressionLayout, chatFavLayout, chatFileLayout, chatImageLayout, chatRecordLayout,
          chatReply, editInputText, root);
    }
    // Only a break reaches this line, so id holds the failed lookup. getResourceName gives its
    // full name, for example one ending in "id/chat_reply".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
