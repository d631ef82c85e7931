/*
 * Binds the p_session_fragment_unsupported_file layout, a ConstraintLayout root with an McButton,
 * an ImageView icon and a TextView name. The layout is inflated from com.branoro.connect.R and
 * passed to bind. bind finds button, icon and name in that order and returns a binding only when
 * all three exist. A missing view ends binding with a NullPointerException whose message carries
 * the resource name of that id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.McButton;

public final class PSessionFragmentUnsupportedFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final McButton button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public PSessionFragmentUnsupportedFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull McButton button, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionFragmentUnsupportedFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionFragmentUnsupportedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without attaching it; attachToParent decides
    // whether addView runs.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_fragment_unsupported_file,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionFragmentUnsupportedFileBinding bind(@NonNull View rootView) {
    // A break from the labeled block skips the constructor and reaches the throw with id still on
    // the failed lookup. If icon is missing, button is found, the break leaves id on the icon id,
    // and name is not searched.
    int id;
    missingId: {
      // Ids come from three R classes: the imported com.gedc.waychat.R, com.gedc.waychat.R and
      // com.branoro.wrap.R. Each id assignment and its lookup use the same constant, so the error
      // names exactly the view searched.
      id = R.id.button;
      McButton button = rootView.findViewById(R.id.button);
      if (button == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.icon;
      ImageView icon = rootView.findViewById(com.gedc.waychat.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(com.branoro.wrap.R.id.name);
      if (name == null) {
        break missingId;
      }

      // All three lookups succeeded; the root must be a ConstraintLayout for this cast.
      return new PSessionFragmentUnsupportedFileBinding((ConstraintLayout) rootView, button, icon,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
