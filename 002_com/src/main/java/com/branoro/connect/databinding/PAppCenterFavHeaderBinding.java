/*
 * Collects the fifteen child views of the p_app_center_fav_header layout under a RelativeLayout
 * root: an add button, three TextViews, eight ImageViews named favIcon1 to favIcon8, and three
 * container layouts. Callers reach it through inflate, which builds the tree and calls bind, or
 * through bind on an existing root. bind fetches the views in field order and either returns one
 * instance holding all of them or throws a NullPointerException for the first id that is absent,
 * so callers never see a binding with a null field.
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
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.McButton;

public final class PAppCenterFavHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final McButton addButton;

  @NonNull
  public final TextView commonMsg;

  @NonNull
  public final TextView favCommon;

  @NonNull
  public final TextView favCount;

  /**
   * The eight icon fields are separate views with ids fav_iv1 to fav_iv8; the binding offers no
   * indexed access, so code that fills them in a loop has to list them itself.
   */
  @NonNull
  public final ImageView favIcon1;

  @NonNull
  public final ImageView favIcon2;

  @NonNull
  public final ImageView favIcon3;

  @NonNull
  public final ImageView favIcon4;

  @NonNull
  public final ImageView favIcon5;

  @NonNull
  public final ImageView favIcon6;

  @NonNull
  public final ImageView favIcon7;

  @NonNull
  public final ImageView favIcon8;

  @NonNull
  public final LinearLayout favLayout;

  @NonNull
  public final RelativeLayout favTitleLayout;

  @NonNull
  public final RelativeLayout setLayout;

  public PAppCenterFavHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull McButton addButton, @NonNull TextView commonMsg, @NonNull TextView favCommon,
      @NonNull TextView favCount, @NonNull ImageView favIcon1, @NonNull ImageView favIcon2,
      @NonNull ImageView favIcon3, @NonNull ImageView favIcon4, @NonNull ImageView favIcon5,
      @NonNull ImageView favIcon6, @NonNull ImageView favIcon7, @NonNull ImageView favIcon8,
      @NonNull LinearLayout favLayout, @NonNull RelativeLayout favTitleLayout,
      @NonNull RelativeLayout setLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.commonMsg = commonMsg;
    this.favCommon = favCommon;
    this.favCount = favCount;
    this.favIcon1 = favIcon1;
    this.favIcon2 = favIcon2;
    this.favIcon3 = favIcon3;
    this.favIcon4 = favIcon4;
    this.favIcon5 = favIcon5;
    this.favIcon6 = favIcon6;
    this.favIcon7 = favIcon7;
    this.favIcon8 = favIcon8;
    this.favLayout = favLayout;
    this.favTitleLayout = favTitleLayout;
    this.setLayout = setLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppCenterFavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppCenterFavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching is done below so that the
    // returned root is the header's own RelativeLayout and not the parent. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_app_center_fav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppCenterFavHeaderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // All ids here come from com.gedc.waychat.R while the layout comes from com.branoro.connect.R,
      // so each constant must match the id used in that layout.
      id = R.id.btn_add;
      // A view found under the btn_add id that is not a McButton makes this assignment throw
      // ClassCastException rather than the NullPointerException used for missing views.
      McButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.common_msg;
      TextView commonMsg = rootView.findViewById(id);
      if (commonMsg == null) {
        break missingId;
      }

      id = R.id.fav_common;
      TextView favCommon = rootView.findViewById(id);
      if (favCommon == null) {
        break missingId;
      }

      id = R.id.fav_count;
      TextView favCount = rootView.findViewById(id);
      if (favCount == null) {
        break missingId;
      }

      // Icons are checked from fav_iv1 upward; if, say, fav_iv3 and fav_iv6 are both missing, the
      // lookup stops at fav_iv3 and only that name appears in the exception.
      id = R.id.fav_iv1;
      ImageView favIcon1 = rootView.findViewById(id);
      if (favIcon1 == null) {
        break missingId;
      }

      id = R.id.fav_iv2;
      ImageView favIcon2 = rootView.findViewById(id);
      if (favIcon2 == null) {
        break missingId;
      }

      id = R.id.fav_iv3;
      ImageView favIcon3 = rootView.findViewById(id);
      if (favIcon3 == null) {
        break missingId;
      }

      id = R.id.fav_iv4;
      ImageView favIcon4 = rootView.findViewById(id);
      if (favIcon4 == null) {
        break missingId;
      }

      id = R.id.fav_iv5;
      ImageView favIcon5 = rootView.findViewById(id);
      if (favIcon5 == null) {
        break missingId;
      }

      id = R.id.fav_iv6;
      ImageView favIcon6 = rootView.findViewById(id);
      if (favIcon6 == null) {
        break missingId;
      }

      id = R.id.fav_iv7;
      ImageView favIcon7 = rootView.findViewById(id);
      if (favIcon7 == null) {
        break missingId;
      }

      id = R.id.fav_iv8;
      ImageView favIcon8 = rootView.findViewById(id);
      if (favIcon8 == null) {
        break missingId;
      }

      id = R.id.fav_layout;
      LinearLayout favLayout = rootView.findViewById(id);
      if (favLayout == null) {
        break missingId;
      }

      id = R.id.fav_title_rl;
      RelativeLayout favTitleLayout = rootView.findViewById(id);
      if (favTitleLayout == null) {
        break missingId;
      }

      id = R.id.set_layout;
      RelativeLayout setLayout = rootView.findViewById(id);
      if (setLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout, since only the children were checked.
      return new PAppCenterFavHeaderBinding((RelativeLayout) rootView, addButton, commonMsg,
          favCommon, favCount, favIcon1, favIcon2, favIcon3, favIcon4, favIcon5, favIcon6, favIcon7,
          favIcon8, favLayout, favTitleLayout, setLayout);
    }
    // getResourceName turns the int id into its package, type and entry name for the message; an
    // id absent from the resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
