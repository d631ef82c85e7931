/*
 * Wraps the inflated my-info layout: a NestedScrollView root holding account, employee, status,
 * mail, name, phone, QR code, sex and state rows plus a RecyclerView, with each looked-up view
 * exposed as a final field. Callers either use an inflate overload, which inflates the layout and
 * hands the root to bind, or call bind directly on a tree already inflated from that layout. bind
 * finds each required view by id in a fixed order and stops at the first one that is absent. A
 * binding returned by bind therefore has every field non-null, and the final fields never change
 * after construction.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityMyInfoBinding implements ViewBinding {
  /**
   * Root of the layout; bind stores this same object in scrollView too, because the root itself is
   * the NestedScrollView.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clAccountLayout;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatTextView myInfoAccount;

  @NonNull
  public final AppCompatTextView myInfoAccountTitle;

  @NonNull
  public final AppCompatTextView myInfoEmpStatus;

  @NonNull
  public final AppCompatTextView myInfoEmpStatusTitle;

  @NonNull
  public final AppCompatTextView myInfoEmployee;

  @NonNull
  public final AppCompatTextView myInfoEmployeeTitle;

  @NonNull
  public final AppCompatImageView myInfoHead;

  @NonNull
  public final AppCompatImageView myInfoHeadArrow;

  @NonNull
  public final AppCompatTextView myInfoHeadTitle;

  @NonNull
  public final AppCompatTextView myInfoMail;

  @NonNull
  public final AppCompatTextView myInfoMailTitle;

  @NonNull
  public final AppCompatTextView myInfoName;

  @NonNull
  public final AppCompatTextView myInfoNameTitle;

  @NonNull
  public final AppCompatTextView myInfoPhone;

  @NonNull
  public final AppCompatTextView myInfoPhoneTitle;

  @NonNull
  public final AppCompatImageView myInfoQrcode;

  @NonNull
  public final AppCompatTextView myInfoQrcodeTitle;

  @NonNull
  public final AppCompatTextView myInfoSex;

  @NonNull
  public final AppCompatTextView myInfoSexTitle;

  @NonNull
  public final AppCompatTextView myInfoState;

  @NonNull
  public final AppCompatTextView myInfoStateTitle;

  /**
   * The only list in the layout; this class checks only that it exists and attaches no adapter or
   * layout manager to it.
   */
  @NonNull
  public final RecyclerView positionList;

  @NonNull
  public final ConstraintLayout qrcode;

  /**
   * Holds the same object as rootView, so code may use either name for the scroll container.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout state;

  @NonNull
  public final ConstraintLayout telLayout;

  /**
   * Stores each argument as given, without checks, so the non-null guarantee comes from bind and
   * not from this constructor. Many arguments share a type, so swapping two AppCompatTextView
   * arguments still compiles but binds the wrong views; the order must match the call in bind.
   */
  public ActivityMyInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout clAccountLayout, @NonNull ConstraintLayout header,
      @NonNull AppCompatTextView myInfoAccount, @NonNull AppCompatTextView myInfoAccountTitle,
      @NonNull AppCompatTextView myInfoEmpStatus, @NonNull AppCompatTextView myInfoEmpStatusTitle,
      @NonNull AppCompatTextView myInfoEmployee, @NonNull AppCompatTextView myInfoEmployeeTitle,
      @NonNull AppCompatImageView myInfoHead, @NonNull AppCompatImageView myInfoHeadArrow,
      @NonNull AppCompatTextView myInfoHeadTitle, @NonNull AppCompatTextView myInfoMail,
      @NonNull AppCompatTextView myInfoMailTitle, @NonNull AppCompatTextView myInfoName,
      @NonNull AppCompatTextView myInfoNameTitle, @NonNull AppCompatTextView myInfoPhone,
      @NonNull AppCompatTextView myInfoPhoneTitle, @NonNull AppCompatImageView myInfoQrcode,
      @NonNull AppCompatTextView myInfoQrcodeTitle, @NonNull AppCompatTextView myInfoSex,
      @NonNull AppCompatTextView myInfoSexTitle, @NonNull AppCompatTextView myInfoState,
      @NonNull AppCompatTextView myInfoStateTitle, @NonNull RecyclerView positionList,
      @NonNull ConstraintLayout qrcode,
      @NonNull ConstraintLayout state, @NonNull ConstraintLayout telLayout) {
    this.rootView = rootView;
    this.clAccountLayout = clAccountLayout;
    this.header = header;
    this.myInfoAccount = myInfoAccount;
    this.myInfoAccountTitle = myInfoAccountTitle;
    this.myInfoEmpStatus = myInfoEmpStatus;
    this.myInfoEmpStatusTitle = myInfoEmpStatusTitle;
    this.myInfoEmployee = myInfoEmployee;
    this.myInfoEmployeeTitle = myInfoEmployeeTitle;
    this.myInfoHead = myInfoHead;
    this.myInfoHeadArrow = myInfoHeadArrow;
    this.myInfoHeadTitle = myInfoHeadTitle;
    this.myInfoMail = myInfoMail;
    this.myInfoMailTitle = myInfoMailTitle;
    this.myInfoName = myInfoName;
    this.myInfoNameTitle = myInfoNameTitle;
    this.myInfoPhone = myInfoPhone;
    this.myInfoPhoneTitle = myInfoPhoneTitle;
    this.myInfoQrcode = myInfoQrcode;
    this.myInfoQrcodeTitle = myInfoQrcodeTitle;
    this.myInfoSex = myInfoSex;
    this.myInfoSexTitle = myInfoSexTitle;
    this.myInfoState = myInfoState;
    this.myInfoStateTitle = myInfoStateTitle;
    this.positionList = positionList;
    this.qrcode = qrcode;
    this.scrollView = scrollView;
    this.state = state;
    this.telLayout = telLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView root, the view to place on screen or add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to that
    // parent without adding the view; attaching is done separately below, and only when asked.
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // Because bind does the lookups, a view missing from the inflated layout causes an exception
    // here rather than a null field later.
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labelled block is left in only two ways: by the return at its end once every view is
    // found, or by a break when one is missing. The break jumps to the throw below with id still
    // holding the failed lookup.
    missingId: {
      // The root is cast, not looked up, so a root that is not a NestedScrollView throws
      // ClassCastException before any id check.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Lookups run in this order, so when several views are missing only the first is named in
      // the exception, clAccountLayout if it is one of them.
      id = R.id.clAccountLayout;
      ConstraintLayout clAccountLayout = (ConstraintLayout) rootView.findViewById(id);
      if (clAccountLayout == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.my_info_account;
      AppCompatTextView myInfoAccount = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoAccount == null) {
        break missingId;
      }

      id = R.id.my_info_account_title;
      AppCompatTextView myInfoAccountTitle = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoAccountTitle == null) {
        break missingId;
      }

      id = R.id.my_info_emp_status;
      AppCompatTextView myInfoEmpStatus = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoEmpStatus == null) {
        break missingId;
      }

      id = R.id.my_info_emp_status_title;
      AppCompatTextView myInfoEmpStatusTitle = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoEmpStatusTitle == null) {
        break missingId;
      }

      id = R.id.my_info_employee;
      AppCompatTextView myInfoEmployee = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoEmployee == null) {
        break missingId;
      }

      id = R.id.my_info_employee_title;
      AppCompatTextView myInfoEmployeeTitle = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoEmployeeTitle == null) {
        break missingId;
      }

      id = R.id.my_info_head;
      // The cast requires the view under my_info_head to be an AppCompatImageView; a view of
      // another class throws ClassCastException instead of the missing-view error.
      AppCompatImageView myInfoHead = (AppCompatImageView) rootView.findViewById(id);
      if (myInfoHead == null) {
        break missingId;
      }

      id = R.id.my_info_head_arrow;
      AppCompatImageView myInfoHeadArrow = (AppCompatImageView) rootView.findViewById(id);
      if (myInfoHeadArrow == null) {
        break missingId;
      }

      id = R.id.my_info_head_title;
      AppCompatTextView myInfoHeadTitle = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoHeadTitle == null) {
        break missingId;
      }

      id = R.id.my_info_mail;
      AppCompatTextView myInfoMail = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoMail == null) {
        break missingId;
      }

      id = R.id.my_info_mail_title;
      AppCompatTextView myInfoMailTitle = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoMailTitle == null) {
        break missingId;
      }

      id = R.id.my_info_name;
      AppCompatTextView myInfoName = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoName == null) {
        break missingId;
      }

      id = R.id.my_info_name_title;
      AppCompatTextView myInfoNameTitle = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoNameTitle == null) {
        break missingId;
      }

      id = R.id.my_info_phone;
      AppCompatTextView myInfoPhone = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoPhone == null) {
        break missingId;
      }

      id = R.id.my_info_phone_title;
      AppCompatTextView myInfoPhoneTitle = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoPhoneTitle == null) {
        break missingId;
      }

      id = R.id.my_info_qrcode;
      AppCompatImageView myInfoQrcode = (AppCompatImageView) rootView.findViewById(id);
      if (myInfoQrcode == null) {
        break missingId;
      }

      id = R.id.my_info_qrcode_title;
      AppCompatTextView myInfoQrcodeTitle = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoQrcodeTitle == null) {
        break missingId;
      }

      id = R.id.my_info_sex;
      AppCompatTextView myInfoSex = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoSex == null) {
        break missingId;
      }

      id = R.id.my_info_sex_title;
      AppCompatTextView myInfoSexTitle = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoSexTitle == null) {
        break missingId;
      }

      id = R.id.my_info_state;
      AppCompatTextView myInfoState = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoState == null) {
        break missingId;
      }

      id = R.id.my_info_state_title;
      AppCompatTextView myInfoStateTitle = (AppCompatTextView) rootView.findViewById(id);
      if (myInfoStateTitle == null) {
        break missingId;
      }

      id = R.id.position_list;
      RecyclerView positionList = (RecyclerView) rootView.findViewById(id);
      if (positionList == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ConstraintLayout qrcode = (ConstraintLayout) rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.state;
      ConstraintLayout state = (ConstraintLayout) rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tel_layout;
      ConstraintLayout telLayout = (ConstraintLayout) rootView.findViewById(id);
      if (telLayout == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so the rootView and scrollView fields end
      // up holding the same object.
      return new ActivityMyInfoBinding((NestedScrollView) rootView, scrollView, clAccountLayout,
          header, myInfoAccount, myInfoAccountTitle, myInfoEmpStatus, myInfoEmpStatusTitle,
          myInfoEmployee, myInfoEmployeeTitle, myInfoHead, myInfoHeadArrow, myInfoHeadTitle,
          myInfoMail, myInfoMailTitle, myInfoName, myInfoNameTitle, myInfoPhone, myInfoPhoneTitle,
          myInfoQrcode, myInfoQrcodeTitle, myInfoSex, myInfoSexTitle, myInfoState,
          myInfoStateTitle, positionList, qrcode, state, telLayout);
    }
    // Converts the numeric id of the first absent view into its full resource name, for example
    // one ending in id/header when the header lookup failed. The message then points at the layout
    // entry that must be restored.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, so bind never returns
    // a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
