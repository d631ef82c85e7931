/*
 * Holds typed references to the views of the view_person_head_info layout, whose root is a
 * LinearLayout. Both inflate methods inflate the layout and end in bind, and a caller can also
 * pass an already inflated root to bind directly. bind looks up fourteen child views by id in a
 * fixed order. It then either builds the binding from all of them or throws a NullPointerException
 * naming the first id it could not find. Every field is final and set only in the constructor, so
 * a binding stays tied to the one view tree it was built from.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.sticker.emojicon.EmojiconTextView;
import com.branoro.connect.R;

public final class ViewPersonHeadInfoBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout, and returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView actionMore;

  @NonNull
  public final TextView authTv;

  @NonNull
  public final FrameLayout flQrShare;

  @NonNull
  public final ImageView imgModifyMyHead;

  @NonNull
  public final ImageView imgRightArrow;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final ImageView navHeadImg;

  @NonNull
  public final TextView navName;

  @NonNull
  public final AppCompatImageView navQrCode;

  @NonNull
  public final ImageView navSex;

  @NonNull
  public final EmojiconTextView navSignature;

  @NonNull
  public final RelativeLayout shareRl;

  @NonNull
  public final RelativeLayout viewBack;

  @NonNull
  public final LinearLayout viewPersonalInfo;

  /**
   * Stores the views exactly as given and checks none of them; bind is the path that guarantees
   * each one is non-null, so calling this constructor directly bypasses that guarantee.
   */
  public ViewPersonHeadInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView actionMore, @NonNull TextView authTv,
      @NonNull FrameLayout flQrShare, @NonNull ImageView imgModifyMyHead,
      @NonNull ImageView imgRightArrow, @NonNull LinearLayout llName, @NonNull ImageView navHeadImg,
      @NonNull TextView navName, @NonNull AppCompatImageView navQrCode,
      @NonNull ImageView navSex, @NonNull EmojiconTextView navSignature,
      @NonNull RelativeLayout shareRl, @NonNull RelativeLayout viewBack,
      @NonNull LinearLayout viewPersonalInfo) {
    this.rootView = rootView;
    this.actionMore = actionMore;
    this.authTv = authTv;
    this.flQrShare = flQrShare;
    this.imgModifyMyHead = imgModifyMyHead;
    this.imgRightArrow = imgRightArrow;
    this.llName = llName;
    this.navHeadImg = navHeadImg;
    this.navName = navName;
    this.navQrCode = navQrCode;
    this.navSex = navSex;
    this.navSignature = navSignature;
    this.shareRl = shareRl;
    this.viewBack = viewBack;
    this.viewPersonalInfo = viewPersonalInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout parameters from, so the root's layout_
   * attributes are ignored and the view is left detached.
   */
  @NonNull
  public static ViewPersonHeadInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPersonHeadInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent without adding it; the add, when asked for, happens separately below.
    View root = inflater.inflate(R.layout.view_person_head_info, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind resolves the children of the fresh root, so a layout missing any expected id fails at
    // inflate time rather than on first use.
    return bind(root);
  }

  @NonNull
  public static ViewPersonHeadInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step sets id before calling findViewById, so after a break id still holds the failing
    // one. For example, if nav_name is absent, the seven lookups from action_more through
    // nav_head_img succeed, the exception names nav_name, and later ids are never searched.
    missingId: {
      id = R.id.action_more;
      AppCompatImageView actionMore = rootView.findViewById(id);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.auth_tv;
      TextView authTv = rootView.findViewById(id);
      if (authTv == null) {
        break missingId;
      }

      id = R.id.fl_qr_share;
      FrameLayout flQrShare = rootView.findViewById(id);
      if (flQrShare == null) {
        break missingId;
      }

      id = R.id.img_modify_my_head;
      ImageView imgModifyMyHead = rootView.findViewById(id);
      if (imgModifyMyHead == null) {
        break missingId;
      }

      id = R.id.img_right_arrow;
      ImageView imgRightArrow = rootView.findViewById(id);
      if (imgRightArrow == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.nav_head_img;
      ImageView navHeadImg = rootView.findViewById(id);
      if (navHeadImg == null) {
        break missingId;
      }

      id = R.id.nav_name;
      TextView navName = rootView.findViewById(id);
      if (navName == null) {
        break missingId;
      }

      id = R.id.nav_qr_code;
      AppCompatImageView navQrCode = rootView.findViewById(id);
      if (navQrCode == null) {
        break missingId;
      }

      id = R.id.nav_sex;
      ImageView navSex = rootView.findViewById(id);
      if (navSex == null) {
        break missingId;
      }

      id = R.id.nav_signature;
      EmojiconTextView navSignature = rootView.findViewById(id);
      if (navSignature == null) {
        break missingId;
      }

      id = R.id.share_rl;
      RelativeLayout shareRl = rootView.findViewById(id);
      if (shareRl == null) {
        break missingId;
      }

      id = R.id.view_back;
      RelativeLayout viewBack = rootView.findViewById(id);
      if (viewBack == null) {
        break missingId;
      }

      id = R.id.view_personal_info;
      LinearLayout viewPersonalInfo = rootView.findViewById(id);
      if (viewPersonalInfo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ViewPersonHeadInfoBinding((LinearLayout) rootView, actionMore, authTv, flQrShare,
          imgModifyMyHead, imgRightArrow, llName, navHeadImg, navName, navQrCode, navSex,
          navSignature, shareRl, viewBack, viewPersonalInfo);
    }
    // getResourceName turns the integer id into its full package:type/entry name so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
