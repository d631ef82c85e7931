/*
 * Binds the guide layout for chat voice, whose single required child has the ID root. bind looks
 * that child up inside the inflated view and fails with its resource name if it is absent. The
 * holder then keeps the inflated top view in rootView, which getRoot returns, and the found child
 * in root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentDialogGuideChatVoiceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Because findViewById also checks the view it is called on, this is the same object as rootView
   * when the top view itself carries the root ID.
   */
  @NonNull
  public final RelativeLayout root;

  public FragmentDialogGuideChatVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the inflated top view held in rootView, not the root field.
    return rootView;
  }

  @NonNull
  public static FragmentDialogGuideChatVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogGuideChatVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return this layout's top view for bind; a requested attach is done
    // by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_guide_chat_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogGuideChatVoiceBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.root;
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      // Reached only when the child exists; rootView must be a RelativeLayout for this cast.
      return new FragmentDialogGuideChatVoiceBinding((RelativeLayout) rootView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
