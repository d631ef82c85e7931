/*
 * Binds the dialog_share_content layout: a RelativeLayout root holding a content text, a comment
 * EditText, a share image, a LinearLayout container and a title text. bind looks these up in field
 * order and throws naming the first missing id. The root itself is exposed twice, as rootView and
 * as parent. Ids come from com.branoro.oss.R, com.branoro.connect.R and com.gedc.waychat.R, and
 * each must match the layout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.oss.R;

public final class DialogShareContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llContent;

  /**
   * When built by bind, this is the same object as rootView, since bind fills it with the cast
   * root rather than with a lookup.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores the arguments as given; only bind ensures they are non-null and that parent is the
   * root.
   */
  public DialogShareContentBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull EditText etComment, @NonNull ImageView ivShare, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout parent, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.content = content;
    this.etComment = etComment;
    this.ivShare = ivShare;
    this.llContent = llContent;
    this.parent = parent;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent, if given, supplies layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.dialog_share_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.et_comment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // This step has no lookup and no id update: the root is the parent view, so it cannot take
      // the missing-id exit. A root that is not a RelativeLayout throws ClassCastException
      // instead.
      RelativeLayout parent = (RelativeLayout) rootView;

      // titleTv uses the id from com.gedc.waychat.R, unlike the other views here, which use
      // com.branoro.connect.R and com.branoro.oss.R.
      id = com.gedc.waychat.R.id.title;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogShareContentBinding((RelativeLayout) rootView, content, etComment, ivShare,
          llContent, parent, titleTv);
    }
    // For example, if et_comment is absent, id still holds com.branoro.connect.R.id.et_comment and
    // its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
