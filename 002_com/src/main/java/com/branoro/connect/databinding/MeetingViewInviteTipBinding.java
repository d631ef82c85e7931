/*
 * Binds an invite tip layout: a LinearLayout root with an avatar image, a name text, a scrolling
 * content area and a panel of three material buttons. inflate builds the tree from the layout
 * resource and passes it to bind, which looks up eight children by id in a fixed order and throws
 * on the first one missing. The ids are drawn from three R classes: the imported one for avatar
 * and name, the fully qualified one for the two panels and the scroll view, and the platform's
 * android.R for the buttons. The resulting holder keeps final references into that single tree.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.branoro.wrap.R;

public final class MeetingViewInviteTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  /**
   * Looked up under android.R.id.button1; button2 and button3 likewise use the platform ids of the
   * same names.
   */
  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final TextView name;

  @NonNull
  public final NestedScrollView scrollView;

  public MeetingViewInviteTipBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull MaterialButton button1,
      @NonNull MaterialButton button2, @NonNull MaterialButton button3,
      @NonNull LinearLayout buttonPanel, @NonNull RelativeLayout contentPanel,
      @NonNull TextView name, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.contentPanel = contentPanel;
    this.name = name;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingViewInviteTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingViewInviteTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unqualified R here is com.branoro.wrap.R, so the layout is named with the full
    // com.branoro.connect.R class.
    View root = inflater.inflate(com.branoro.connect.R.layout.meeting_view_invite_tip, parent, false);
    // The inflater call above used parent only for layout params, so the root joins parent only
    // here, and parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingViewInviteTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order is avatar, button1, button2, button3, buttonPanel, contentPanel, name,
    // scrollView; a null result breaks out with id still on that view, so if name and scrollView
    // were both absent only name would be reported.
    missingId: {
      // avatar and name resolve through com.branoro.wrap.R, while buttonPanel, contentPanel and
      // scrollView are qualified with com.branoro.connect.R.
      id = R.id.avatar;
      AppCompatImageView avatar = (AppCompatImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = android.R.id.button1;
      MaterialButton button1 = (MaterialButton) rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      MaterialButton button2 = (MaterialButton) rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = android.R.id.button3;
      MaterialButton button3 = (MaterialButton) rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.buttonPanel;
      LinearLayout buttonPanel = (LinearLayout) rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.contentPanel;
      RelativeLayout contentPanel = (RelativeLayout) rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Runs only when all eight lookups return views; a root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new MeetingViewInviteTipBinding((LinearLayout) rootView, avatar, button1, button2,
          button3, buttonPanel, contentPanel, name, scrollView);
    }
    // getResourceName yields the saved id's full package:type/name for the message, and throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
