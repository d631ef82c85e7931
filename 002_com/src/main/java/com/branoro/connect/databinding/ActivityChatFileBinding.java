/*
 * Wraps the activity_chat_file layout so callers get its download button, cancel and retry
 * buttons, progress bar and the layout around it, file image, file name, downloading text and
 * sender text as typed fields instead of repeated lookups. Callers either use an inflate overload,
 * which inflates the layout and hands the root to bind, or call bind on a view already inflated
 * from that layout. bind looks up each child id in a fixed order. It then either builds an
 * instance holding every view or throws with the name of the first id that is absent. All fields
 * are final and are set once in the constructor.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityChatFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final ImageButton chatFileCancel;

  @NonNull
  public final TextView chatFileDownloading;

  @NonNull
  public final ImageView chatFileImage;

  @NonNull
  public final TextView chatFileName;

  @NonNull
  public final ProgressBar chatFileProcess;

  @NonNull
  public final RelativeLayout chatFileProcessLayout;

  @NonNull
  public final ImageButton chatFileRetry;

  @NonNull
  public final TextView sender;

  /**
   * Stores the views as given without checking them; only the bind path guarantees that each one
   * was actually found under rootView.
   */
  public ActivityChatFileBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDownload,
      @NonNull ImageButton chatFileCancel, @NonNull TextView chatFileDownloading,
      @NonNull ImageView chatFileImage, @NonNull TextView chatFileName,
      @NonNull ProgressBar chatFileProcess, @NonNull RelativeLayout chatFileProcessLayout,
      @NonNull ImageButton chatFileRetry, @NonNull TextView sender) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.chatFileCancel = chatFileCancel;
    this.chatFileDownloading = chatFileDownloading;
    this.chatFileImage = chatFileImage;
    this.chatFileName = chatFileName;
    this.chatFileProcess = chatFileProcess;
    this.chatFileProcessLayout = chatFileProcessLayout;
    this.chatFileRetry = chatFileRetry;
    this.sender = sender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // attached nowhere; the caller must attach it, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still lets the root's layout_ attributes
    // become layout params for parent, while the view stays detached until the next lines. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_chat_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_download;
      Button btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.chat_file_cancel;
      ImageButton chatFileCancel = rootView.findViewById(id);
      if (chatFileCancel == null) {
        break missingId;
      }

      id = R.id.chat_file_downloading;
      TextView chatFileDownloading = rootView.findViewById(id);
      if (chatFileDownloading == null) {
        break missingId;
      }

      id = R.id.chat_file_image;
      ImageView chatFileImage = rootView.findViewById(id);
      if (chatFileImage == null) {
        break missingId;
      }

      id = R.id.chat_file_name;
      TextView chatFileName = rootView.findViewById(id);
      if (chatFileName == null) {
        break missingId;
      }

      id = R.id.chat_file_process;
      ProgressBar chatFileProcess = rootView.findViewById(id);
      if (chatFileProcess == null) {
        break missingId;
      }

      id = R.id.chat_file_process_layout;
      RelativeLayout chatFileProcessLayout = rootView.findViewById(id);
      if (chatFileProcessLayout == null) {
        break missingId;
      }

      id = R.id.chat_file_retry;
      ImageButton chatFileRetry = rootView.findViewById(id);
      if (chatFileRetry == null) {
        break missingId;
      }

      // sender is resolved through com.gedc.waychat.R rather than this module's R, so the view's
      // id in the layout must equal that class's value.
      id = com.gedc.waychat.R.id.sender;
      TextView sender = rootView.findViewById(id);
      if (sender == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityChatFileBinding((ConstraintLayout) rootView, btnDownload, chatFileCancel,
          chatFileDownloading, chatFileImage, chatFileName, chatFileProcess, chatFileProcessLayout,
          chatFileRetry, sender);
    }
    // getResourceName returns the qualified package:type/entry form, so a missing download button
    // gives a message ending in id/btn_download; an id with no resource entry makes this call
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
