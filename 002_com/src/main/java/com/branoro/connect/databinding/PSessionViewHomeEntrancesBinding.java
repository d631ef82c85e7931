/*
 * Holds typed references to a home entrance layout whose root is a HomeEntranceView. The layout
 * contains three icons, three LinearLayout rows, five AppCompatTextView labels and three plain
 * views. The inflate overloads create the layout and hand its root to bind. bind casts the root
 * first and then finds each child by id in a fixed order. If a child is absent, bind throws with
 * that id's resource name, so a returned instance has all sixteen fields filled. rootView and root
 * hold the same object, and getRoot returns it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.HomeEntranceView;
import com.branoro.connect.R;

public final class PSessionViewHomeEntrancesBinding implements ViewBinding {
  @NonNull
  public final HomeEntranceView rootView;

  /**
   * Identical to rootView; bind passes the single cast root to both constructor parameters.
   */
  @NonNull
  public final HomeEntranceView root;

  @NonNull
  public final AppCompatImageView pcIcon;

  @NonNull
  public final AppCompatImageView serverNoIcon;

  @NonNull
  public final AppCompatImageView starIcon;

  @NonNull
  public final LinearLayout backlogLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout scheduleLayout;

  @NonNull
  public final AppCompatTextView atText;

  @NonNull
  public final AppCompatTextView backlogText;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final AppCompatTextView laterOnText;

  @NonNull
  public final AppCompatTextView scheduleText;

  /**
   * This field and the two View fields that follow are held as plain View, so callers get no
   * subtype and must cast if they need one.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final View pcDividerView;

  @NonNull
  public final View paddingView;

  public PSessionViewHomeEntrancesBinding(@NonNull HomeEntranceView rootView,
      @NonNull HomeEntranceView root, @NonNull AppCompatImageView pcIcon,
      @NonNull AppCompatImageView serverNoIcon, @NonNull AppCompatImageView starIcon,
      @NonNull LinearLayout backlogLayout, @NonNull LinearLayout emailLayout,
      @NonNull LinearLayout scheduleLayout, @NonNull AppCompatTextView atText,
      @NonNull AppCompatTextView backlogText, @NonNull AppCompatTextView emailText,
      @NonNull AppCompatTextView laterOnText, @NonNull AppCompatTextView scheduleText,
      @NonNull View dividerView, @NonNull View pcDividerView, @NonNull View paddingView) {
    this.rootView = rootView;
    this.root = root;
    this.pcIcon = pcIcon;
    this.serverNoIcon = serverNoIcon;
    this.starIcon = starIcon;
    this.backlogLayout = backlogLayout;
    this.emailLayout = emailLayout;
    this.scheduleLayout = scheduleLayout;
    this.atText = atText;
    this.backlogText = backlogText;
    this.emailText = emailText;
    this.laterOnText = laterOnText;
    this.scheduleText = scheduleText;
    this.dividerView = dividerView;
    this.pcDividerView = pcDividerView;
    this.paddingView = paddingView;
  }

  @Override
  @NonNull
  public HomeEntranceView getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionViewHomeEntrancesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionViewHomeEntrancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it always returns the layout's own root. The optional
    // addView below performs the attachment, and parent must then be non-null.
    View root = inflater.inflate(R.layout.p_session_view_home_entrances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionViewHomeEntrancesBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // On the first null lookup, control leaves this block with id still holding the failing id.
    // The code after the block reports that id, so only the first missing view in lookup order is
    // named, even if several are absent.
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view exception.
      HomeEntranceView root = (HomeEntranceView) rootView;

      // The ids below all come from this package's R, so renaming a view in the layout means
      // updating the matching line here.
      id = R.id.iv_pc;
      AppCompatImageView pcIcon = (AppCompatImageView) rootView.findViewById(id);
      if (pcIcon == null) {
        break missingId;
      }

      id = R.id.iv_server_no;
      AppCompatImageView serverNoIcon = (AppCompatImageView) rootView.findViewById(id);
      if (serverNoIcon == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView starIcon = (AppCompatImageView) rootView.findViewById(id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.layout_backlog;
      LinearLayout backlogLayout = (LinearLayout) rootView.findViewById(id);
      if (backlogLayout == null) {
        break missingId;
      }

      id = R.id.layout_email;
      LinearLayout emailLayout = (LinearLayout) rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.layout_schedule;
      LinearLayout scheduleLayout = (LinearLayout) rootView.findViewById(id);
      if (scheduleLayout == null) {
        break missingId;
      }

      id = R.id.tv_at;
      AppCompatTextView atText = (AppCompatTextView) rootView.findViewById(id);
      if (atText == null) {
        break missingId;
      }

      id = R.id.tv_backlog;
      AppCompatTextView backlogText = (AppCompatTextView) rootView.findViewById(id);
      if (backlogText == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView emailText = (AppCompatTextView) rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tv_later_on;
      AppCompatTextView laterOnText = (AppCompatTextView) rootView.findViewById(id);
      if (laterOnText == null) {
        break missingId;
      }

      id = R.id.tv_schedule;
      AppCompatTextView scheduleText = (AppCompatTextView) rootView.findViewById(id);
      if (scheduleText == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Plain View lookups need no cast, so only a missing id can fail them, not a type mismatch.
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view_divider_pc;
      View pcDividerView = rootView.findViewById(id);
      if (pcDividerView == null) {
        break missingId;
      }

      id = R.id.view_padding;
      View paddingView = rootView.findViewById(id);
      if (paddingView == null) {
        break missingId;
      }

      // root is passed twice, once for rootView and once for root, so both fields refer to the
      // same view.
      return new PSessionViewHomeEntrancesBinding(root, root, pcIcon, serverNoIcon, starIcon,
          backlogLayout, emailLayout, scheduleLayout, atText, backlogText, emailText, laterOnText,
          scheduleText, dividerView, pcDividerView, paddingView);
    }
    // getResourceName gives the readable package:type/name for the numeric id that was last
    // stored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
