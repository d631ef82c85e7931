/*
 * Binds the second workplace home layout. inflate builds the tree from p_app_workplace_home_v2,
 * and bind finds the five required children by id in order, throwing a NullPointerException named
 * after the first missing id. The root must be a LinearLayout and is stored twice, as rootView and
 * as root.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * bind calls this constructor only after every lookup succeeds, so each field it fills is
 * non-null.
 */
public final class PAppWorkplaceHomeV2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final RelativeLayout cateTitle;

  /**
   * The same object as rootView; bind casts the root and passes it for both.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The field is named moreButton, but the view is found under the btn_more id.
   */
  @NonNull
  public final AppCompatImageButton moreButton;

  @NonNull
  public final SmartRefreshLayout pullRefreshLayout;

  @NonNull
  public final TextView title;

  public PAppWorkplaceHomeV2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton moreButton, @NonNull RecyclerView cardList,
      @NonNull RelativeLayout cateTitle, @NonNull LinearLayout root,
      @NonNull SmartRefreshLayout pullRefreshLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.cardList = cardList;
    this.cateTitle = cateTitle;
    this.root = root;
    this.pullRefreshLayout = pullRefreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppWorkplaceHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppWorkplaceHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a given parent only shapes layout params, and addView below
    // attaches it when asked. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_workplace_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppWorkplaceHomeV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_more;
      AppCompatImageButton moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.card_list;
      RecyclerView cardList = rootView.findViewById(id);
      if (cardList == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.cate_title;
      RelativeLayout cateTitle = rootView.findViewById(id);
      if (cateTitle == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so no missing-id check covers it; a root that is
      // not a LinearLayout throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = com.branoro.connect.R.id.pull_refresh_layout;
      SmartRefreshLayout pullRefreshLayout = rootView.findViewById(id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      // This is the same resource class as the imported R, written out in full.
      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PAppWorkplaceHomeV2Binding((LinearLayout) rootView, moreButton, cardList,
          cateTitle, root, pullRefreshLayout, title);
    }
    // The break leaves id at the failing lookup. For example, if btn_more and card_list resolve
    // but cate_title does not, the message names cate_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
