package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.VideoView;
import com.branoro.wrap.R;

/**
 * Binds a layout inflated directly into the caller's parent, held as the root.
 */
public final class PSessionChatVideoContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final VideoView videoView;

  public PSessionChatVideoContentBinding(@NonNull View rootView,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionChatVideoContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here by name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(com.branoro.connect.R.layout.p_session_chat_video_content, parent);
    // The layout id is from com.branoro.connect.R while video_view is from com.branoro.wrap.R. The
    // lookup needs both to agree with the inflated layout.
    return bind(parent);
  }

  @NonNull
  public static PSessionChatVideoContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new PSessionChatVideoContentBinding(rootView, videoView);
    }
    // Reports the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
