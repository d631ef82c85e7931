/*
 * Wraps one inflated view hierarchy and exposes each required child view as a typed final field,
 * so callers reach the views without doing their own lookups. The two inflate methods build the
 * hierarchy from the activity_vcard layout and hand its root to bind. bind looks up every view by
 * id in a fixed order, throws naming the first id it cannot find, and only then calls the
 * constructor. A binding made this way never holds a null view, and its fields point at the views
 * inside the hierarchy, so changes made through a field change the hierarchy itself.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * The class is final and has one public constructor; the static bind is the path that checks each
 * view exists before constructing, while direct constructor calls get no checks.
 */
public final class ActivityVcardBinding implements ViewBinding {
  /**
   * This is the same object as the view passed to bind; bind casts it to RelativeLayout, so the
   * layout's outermost element has to be one or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Each view field is set once in the constructor and never reassigned; when the binding comes
   * from bind, every one was found by id and is non-null.
   */
  @NonNull
  public final TextView account;

  @NonNull
  public final LinearLayout accountLl;

  @NonNull
  public final RelativeLayout addOrDel;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout containerEmployee;

  @NonNull
  public final LinearLayout containerJobPosition;

  @NonNull
  public final TextView department;

  @NonNull
  public final LinearLayout departmentLl;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView emailIv;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final TextView employee;

  @NonNull
  public final TextView insideCornet;

  @NonNull
  public final ImageView insideCornetCall;

  @NonNull
  public final TextView insideCornetTitle;

  @NonNull
  public final TextView jobPosition;

  @NonNull
  public final LinearLayout llVcardExt;

  /**
   * Declared as ScrollView, so the view with id main_layout must be a ScrollView or a subclass, or
   * bind's assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final ScrollView mainLayout;

  @NonNull
  public final LinearLayout majorLayout;

  @NonNull
  public final TextView mideaCornet;

  @NonNull
  public final ImageView mideaCornetCall;

  @NonNull
  public final TextView mideaCornetTitle;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final ImageView mobileCall;

  @NonNull
  public final TextView mobileTitle;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView phoneCall;

  @NonNull
  public final TextView phoneNo;

  @NonNull
  public final ImageView phoneNoCall;

  @NonNull
  public final TextView phoneNoTitle;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final ImageView settingLanguageNext;

  @NonNull
  public final RelativeLayout startChat;

  @NonNull
  public final TextView tvAddOrDel;

  @NonNull
  public final TextView tvDeptLabel;

  @NonNull
  public final TextView tvFullname;

  @NonNull
  public final TextView tvStartChat;

  @NonNull
  public final RelativeLayout viewEmail;

  @NonNull
  public final RelativeLayout viewMobile;

  @NonNull
  public final RelativeLayout viewPhoneNo;

  @NonNull
  public final RelativeLayout viewTelephone;

  @NonNull
  public final RelativeLayout viewWorkAddress;

  @NonNull
  public final RelativeLayout viewWorkNo;

  @NonNull
  public final LinearLayout vitaeLl;

  @NonNull
  public final TextView workAddress;

  @NonNull
  public final TextView workAddressTitle;

  @NonNull
  public final TextView workNo;

  @NonNull
  public final ImageView workNoCall;

  @NonNull
  public final TextView workNoTitle;

  public ActivityVcardBinding(@NonNull RelativeLayout rootView, @NonNull TextView account,
      @NonNull LinearLayout accountLl, @NonNull RelativeLayout addOrDel, @NonNull TextView address,
      @NonNull TextView addressTitle, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout containerEmployee, @NonNull LinearLayout containerJobPosition,
      @NonNull TextView department, @NonNull LinearLayout departmentLl, @NonNull TextView email,
      @NonNull ImageView emailIv, @NonNull TextView emailTitle, @NonNull TextView employee,
      @NonNull TextView insideCornet, @NonNull ImageView insideCornetCall,
      @NonNull TextView insideCornetTitle, @NonNull TextView jobPosition,
      @NonNull LinearLayout llVcardExt, @NonNull ScrollView mainLayout,
      @NonNull LinearLayout majorLayout, @NonNull TextView mideaCornet,
      @NonNull ImageView mideaCornetCall, @NonNull TextView mideaCornetTitle,
      @NonNull TextView mobile, @NonNull ImageView mobileCall, @NonNull TextView mobileTitle,
      @NonNull TextView phone, @NonNull ImageView phoneCall, @NonNull TextView phoneNo,
      @NonNull ImageView phoneNoCall, @NonNull TextView phoneNoTitle, @NonNull TextView phoneTitle,
      @NonNull ImageView settingLanguageNext, @NonNull RelativeLayout startChat,
      @NonNull TextView tvAddOrDel, @NonNull TextView tvDeptLabel, @NonNull TextView tvFullname,
      @NonNull TextView tvStartChat, @NonNull RelativeLayout viewEmail,
      @NonNull RelativeLayout viewMobile, @NonNull RelativeLayout viewPhoneNo,
      @NonNull RelativeLayout viewTelephone, @NonNull RelativeLayout viewWorkAddress,
      @NonNull RelativeLayout viewWorkNo, @NonNull LinearLayout vitaeLl,
      @NonNull TextView workAddress, @NonNull TextView workAddressTitle,
      @NonNull TextView workNo, @NonNull ImageView workNoCall, @NonNull TextView workNoTitle) {
    // These are assignments only, so the binding holds references to the given views and keeps the
    // whole hierarchy reachable for as long as the binding itself is reachable.
    this.rootView = rootView;
    this.account = account;
    this.accountLl = accountLl;
    this.addOrDel = addOrDel;
    this.address = address;
    this.addressTitle = addressTitle;
    this.bottomLayout = bottomLayout;
    this.containerEmployee = containerEmployee;
    this.containerJobPosition = containerJobPosition;
    this.department = department;
    this.departmentLl = departmentLl;
    this.email = email;
    this.emailIv = emailIv;
    this.emailTitle = emailTitle;
    this.employee = employee;
    this.insideCornet = insideCornet;
    this.insideCornetCall = insideCornetCall;
    this.insideCornetTitle = insideCornetTitle;
    this.jobPosition = jobPosition;
    this.llVcardExt = llVcardExt;
    this.mainLayout = mainLayout;
    this.majorLayout = majorLayout;
    this.mideaCornet = mideaCornet;
    this.mideaCornetCall = mideaCornetCall;
    this.mideaCornetTitle = mideaCornetTitle;
    this.mobile = mobile;
    this.mobileCall = mobileCall;
    this.mobileTitle = mobileTitle;
    this.phone = phone;
    this.phoneCall = phoneCall;
    this.phoneNo = phoneNo;
    this.phoneNoCall = phoneNoCall;
    this.phoneNoTitle = phoneNoTitle;
    this.phoneTitle = phoneTitle;
    this.settingLanguageNext = settingLanguageNext;
    this.startChat = startChat;
    this.tvAddOrDel = tvAddOrDel;
    this.tvDeptLabel = tvDeptLabel;
    this.tvFullname = tvFullname;
    this.tvStartChat = tvStartChat;
    this.viewEmail = viewEmail;
    this.viewMobile = viewMobile;
    this.viewPhoneNo = viewPhoneNo;
    this.viewTelephone = viewTelephone;
    this.viewWorkAddress = viewWorkAddress;
    this.viewWorkNo = viewWorkNo;
    this.vitaeLl = vitaeLl;
    this.workAddress = workAddress;
    this.workAddressTitle = workAddressTitle;
    this.workNo = workNo;
    this.workNoCall = workNoCall;
    this.workNoTitle = workNoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root, the same instance on every call.
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build LayoutParams from, and the
   * root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static ActivityVcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent null with attachToParent false is the only combination that skips the addView call in
    // the overload.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the parent is used directly in addView
   * below.
   */
  @NonNull
  public static ActivityVcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can turn the root's layout_ attributes into the
    // right LayoutParams type; false keeps the inflater from attaching, and the adding is done
    // below instead.
    View root = inflater.inflate(R.layout.activity_vcard, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if bind throws, the inflated root stays added to
      // parent.
      parent.addView(root);
    }
    // Passes the inflated root rather than parent, so lookups run inside the new hierarchy only.
    return bind(root);
  }

  /**
   * Checks every required id in the order below and stops at the first absent one, so only that id
   * is named. For example, if both email and work_no are absent, the message names email because
   * its lookup comes first.
   */
  @NonNull
  public static ActivityVcardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // In this labeled block, each break jumps past the return to the throw at the end, so the
    // constructor is reached only when no lookup came back null.
    missingId: {
      id = R.id.account;
      // findViewById searches rootView itself and its descendants and returns the first match. The
      // result is cast to TextView on assignment, so a view with this id of another class throws
      // ClassCastException instead of the missing-view message.
      TextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_ll;
      // If the layout uses this id twice, only the first match found is returned, so the field
      // refers to one view even when more exist.
      LinearLayout accountLl = rootView.findViewById(id);
      if (accountLl == null) {
        break missingId;
      }

      id = R.id.add_or_del;
      RelativeLayout addOrDel = rootView.findViewById(id);
      if (addOrDel == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = rootView.findViewById(id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.container_employee;
      LinearLayout containerEmployee = rootView.findViewById(id);
      if (containerEmployee == null) {
        break missingId;
      }

      id = R.id.container_job_position;
      LinearLayout containerJobPosition = rootView.findViewById(id);
      if (containerJobPosition == null) {
        break missingId;
      }

      id = R.id.department;
      TextView department = rootView.findViewById(id);
      if (department == null) {
        break missingId;
      }

      id = R.id.department_ll;
      LinearLayout departmentLl = rootView.findViewById(id);
      if (departmentLl == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_iv;
      // Image views follow the same rule as text views: the id must name an ImageView or a
      // subclass, since the cast happens on assignment.
      ImageView emailIv = rootView.findViewById(id);
      if (emailIv == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = rootView.findViewById(id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.employee;
      TextView employee = rootView.findViewById(id);
      if (employee == null) {
        break missingId;
      }

      id = R.id.inside_cornet;
      TextView insideCornet = rootView.findViewById(id);
      if (insideCornet == null) {
        break missingId;
      }

      id = R.id.inside_cornet_call;
      ImageView insideCornetCall = rootView.findViewById(id);
      if (insideCornetCall == null) {
        break missingId;
      }

      id = R.id.inside_cornet_title;
      TextView insideCornetTitle = rootView.findViewById(id);
      if (insideCornetTitle == null) {
        break missingId;
      }

      id = R.id.job_position;
      TextView jobPosition = rootView.findViewById(id);
      if (jobPosition == null) {
        break missingId;
      }

      id = R.id.ll_vcard_ext;
      LinearLayout llVcardExt = rootView.findViewById(id);
      if (llVcardExt == null) {
        break missingId;
      }

      id = R.id.main_layout;
      // The ScrollView is looked up like any other child; finding it proves only that it exists,
      // not where it sits in the tree or what it contains.
      ScrollView mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.major_layout;
      LinearLayout majorLayout = rootView.findViewById(id);
      if (majorLayout == null) {
        break missingId;
      }

      id = R.id.midea_cornet;
      TextView mideaCornet = rootView.findViewById(id);
      if (mideaCornet == null) {
        break missingId;
      }

      id = R.id.midea_cornet_call;
      ImageView mideaCornetCall = rootView.findViewById(id);
      if (mideaCornetCall == null) {
        break missingId;
      }

      id = R.id.midea_cornet_title;
      TextView mideaCornetTitle = rootView.findViewById(id);
      if (mideaCornetTitle == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.mobile_call;
      ImageView mobileCall = rootView.findViewById(id);
      if (mobileCall == null) {
        break missingId;
      }

      id = R.id.mobile_title;
      TextView mobileTitle = rootView.findViewById(id);
      if (mobileTitle == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_call;
      ImageView phoneCall = rootView.findViewById(id);
      if (phoneCall == null) {
        break missingId;
      }

      id = R.id.phone_no;
      TextView phoneNo = rootView.findViewById(id);
      if (phoneNo == null) {
        break missingId;
      }

      id = R.id.phone_no_call;
      ImageView phoneNoCall = rootView.findViewById(id);
      if (phoneNoCall == null) {
        break missingId;
      }

      id = R.id.phone_no_title;
      TextView phoneNoTitle = rootView.findViewById(id);
      if (phoneNoTitle == null) {
        break missingId;
      }

      id = R.id.phone_title;
      TextView phoneTitle = rootView.findViewById(id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.setting_language_next;
      ImageView settingLanguageNext = rootView.findViewById(id);
      if (settingLanguageNext == null) {
        break missingId;
      }

      id = R.id.start_chat;
      // RelativeLayout lookups like this one fail the same way when the view is absent, and a view
      // with this id of a different layout class fails the cast instead.
      RelativeLayout startChat = rootView.findViewById(id);
      if (startChat == null) {
        break missingId;
      }

      id = R.id.tv_add_or_del;
      TextView tvAddOrDel = rootView.findViewById(id);
      if (tvAddOrDel == null) {
        break missingId;
      }

      id = R.id.tv_dept_label;
      TextView tvDeptLabel = rootView.findViewById(id);
      if (tvDeptLabel == null) {
        break missingId;
      }

      id = R.id.tv_fullname;
      TextView tvFullname = rootView.findViewById(id);
      if (tvFullname == null) {
        break missingId;
      }

      id = R.id.tv_start_chat;
      TextView tvStartChat = rootView.findViewById(id);
      if (tvStartChat == null) {
        break missingId;
      }

      id = R.id.view_email;
      RelativeLayout viewEmail = rootView.findViewById(id);
      if (viewEmail == null) {
        break missingId;
      }

      id = R.id.view_mobile;
      RelativeLayout viewMobile = rootView.findViewById(id);
      if (viewMobile == null) {
        break missingId;
      }

      id = R.id.view_phone_no;
      RelativeLayout viewPhoneNo = rootView.findViewById(id);
      if (viewPhoneNo == null) {
        break missingId;
      }

      id = R.id.view_telephone;
      RelativeLayout viewTelephone = rootView.findViewById(id);
      if (viewTelephone == null) {
        break missingId;
      }

      id = R.id.view_work_address;
      RelativeLayout viewWorkAddress = rootView.findViewById(id);
      if (viewWorkAddress == null) {
        break missingId;
      }

      id = R.id.view_work_no;
      RelativeLayout viewWorkNo = rootView.findViewById(id);
      if (viewWorkNo == null) {
        break missingId;
      }

      id = R.id.vitae_ll;
      LinearLayout vitaeLl = rootView.findViewById(id);
      if (vitaeLl == null) {
        break missingId;
      }

      id = R.id.work_address;
      TextView workAddress = rootView.findViewById(id);
      if (workAddress == null) {
        break missingId;
      }

      id = R.id.work_address_title;
      TextView workAddressTitle = rootView.findViewById(id);
      if (workAddressTitle == null) {
        break missingId;
      }

      id = R.id.work_no;
      TextView workNo = rootView.findViewById(id);
      if (workNo == null) {
        break missingId;
      }

      id = R.id.work_no_call;
      ImageView workNoCall = rootView.findViewById(id);
      if (workNoCall == null) {
        break missingId;
      }

      id = R.id.work_no_title;
      // This is the last lookup; passing it means every id above was found, and control falls
      // through to the constructor call.
      TextView workNoTitle = rootView.findViewById(id);
      if (workNoTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type, so
      // swapping two TextViews still compiles but puts each view in the other's field. The cast of
      // rootView to RelativeLayout is the only check on the root's type.
      return new ActivityVcardBinding((RelativeLayout) rootView, account, accountLl, addOrDel,
          address, addressTitle, bottomLayout, containerEmployee, containerJobPosition, department,
          departmentLl, email, emailIv, emailTitle, employee, insideCornet, insideCornetCall,
          insideCornetTitle, jobPosition, llVcardExt, mainLayout, majorLayout, mideaCornet,
          mideaCornetCall, mideaCornetTitle, mobile, mobileCall, mobileTitle, phone, phoneCall,
          phoneNo, phoneNoCall, phoneNoTitle, phoneTitle, settingLanguageNext, startChat,
          tvAddOrDel, tvDeptLabel, tvFullname, tvStartChat, viewEmail, viewMobile, viewPhoneNo,
          viewTelephone, viewWorkAddress, viewWorkNo, vitaeLl, workAddress, workAddressTitle, workNo,
          workNoCall, workNoTitle);
    }
    // getResourceName turns the last id tried into its package:id/name form for the message. This
    // line is reached only through a break, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked NullPointerException, so callers are not forced to catch it; it reports
    // a layout that lacks a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
