/*
 * Binds a tip dialog layout: a LinearLayout root with a scrolling message area, a tip text, a
 * close image and a panel of three material buttons. inflate builds the tree from the layout
 * resource and passes it to bind, which looks up all nine child views by id in a fixed order and
 * fails on the first absent one. The ids come from three places: the platform's android.R for the
 * three buttons, the imported R for most others, and a separately qualified R class for the close
 * image. Once built, the holder's final fields point into that one view tree.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.branoro.connect.R;

public final class MeetingViewDialogTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under the platform id android.R.id.button1; button2 and button3 likewise use the
   * platform ids of the same names.
   */
  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final LinearLayout buttonPanel;

  /**
   * bind looks this view up by the close_btn id of a separate R class, not the imported one used
   * for the other layout ids.
   */
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final TextView message;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tipTv;

  public MeetingViewDialogTipBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton button1, @NonNull MaterialButton button2,
      @NonNull MaterialButton button3, @NonNull LinearLayout buttonPanel,
      @NonNull ImageView closeBtn, @NonNull RelativeLayout contentPanel, @NonNull TextView message,
      @NonNull NestedScrollView scrollView, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.closeBtn = closeBtn;
    this.contentPanel = contentPanel;
    this.message = message;
    this.scrollView = scrollView;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingViewDialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingViewDialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params only; attaching is done below when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.meeting_view_dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingViewDialogTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run button1, button2, button3, buttonPanel, closeBtn, contentPanel, message,
    // scrollView, tipTv; the first null leaves the block with id still set to it, so with only
    // message absent the error names message's resource and scrollView and tipTv are never
    // searched.
    missingId: {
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

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = (LinearLayout) rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.close_btn;
      ImageView closeBtn = (ImageView) rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      RelativeLayout contentPanel = (RelativeLayout) rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = (TextView) rootView.findViewById(id);
      if (tipTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root cast fails with ClassCastException
      // for a root that is not a LinearLayout.
      return new MeetingViewDialogTipBinding((LinearLayout) rootView, button1, button2, button3,
          buttonPanel, closeBtn, contentPanel, message, scrollView, tipTv);
    }
    // getResourceName gives the full package:type/name of the saved id for the message, and throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
