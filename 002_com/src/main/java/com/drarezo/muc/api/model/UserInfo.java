/*
 * Holds one user's profile as plain string fields plus a list of department entries, filled
 * through public fields or setters and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor work as a pair that must keep the same field order, and
 * CREATOR builds instances through that constructor. getNameEn derives an English name lazily from
 * the multiLang JSON text and caches the parsed part in nameLangJson.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.JsonAdapter;
import com.drarezo.log.MLog;
import com.drarezo.util.AllToStringTypeAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * The extras field carries JSON text that MucCoreImpl parses at login for the isChangePwd and
 * isBindPhone flags.
 */
public class UserInfo implements Parcelable {
  /** 地址 */
  public String address;
  /** 邮件 */
  public String email;
  /** 员工ID */
  public String empId;
  /** 员工号 */
  public String employeeNumber;
  /** 扩展属性 */
  @JsonAdapter(AllToStringTypeAdapter.class)
  public String extras;
  /** 性别 */
  public String gender;
  /** 多语言 */
  @JsonAdapter(AllToStringTypeAdapter.class)
  public String multiLang;
  /** 头像 */
  public String headPhoto;
  /** 手机 */
  public String mobile;
  /** 姓名 */
  public String name;
  public String sourceId;
  /** 用户id */
  public String uid;
  /** 附属部门 */
  public List<UserDeptInfo> userDeptInfoList;
  
  /**
   * Cache of the object found under the nameLang key of multiLang. It stays null until getNameEn
   * parses it successfully, and it is never written to a Parcel, so a recreated copy parses again
   * on first use.
   */
  public JSONObject nameLangJson;
  
  public UserInfo() {
  }
  
  public String getAddress() {
    return address;
  }
  
  public String getEmail() {
    return email;
  }
  
  public String getEmpId() {
    return empId;
  }
  
  public String getEmployeeNumber() {
    return employeeNumber;
  }
  
  public String getExtras() {
    return extras;
  }
  
  public String getGender() {
    return gender;
  }
  
  public String getHeadPhoto() {
    return headPhoto;
  }
  
  public String getMobile() {
    return mobile;
  }
  
  public String getMultiLang() {
    return multiLang;
  }
  
  public String getName() {
    return name;
  }
  
  @Nullable
  public String getNameEn() {
    // Parsing happens only while the cache is empty. Example: multiLang {"nameLang":{"en":"Tom"}}
    // gives optString the text {"en":"Tom"}, which is parsed and cached, and the method returns
    // "Tom".
    if(nameLangJson ==null) {
      try {
        JSONObject jsonObject = new JSONObject(multiLang);
        String nameLang = jsonObject.optString("nameLang");
        // An absent or empty nameLang leaves the cache null, so the method returns null and tries
        // again on the next call.
        if(!TextUtils.isEmpty(nameLang)) {
          nameLangJson = new JSONObject(nameLang);
        }
        
      } catch (Exception e) {
        // A multiLang that fails to parse ends here: the error is only logged, the cache stays
        // null and null is returned.
        MLog.e(e);
      }
    }
    // The has check makes a missing en key return null rather than the empty string optString
    // would give.
    if (nameLangJson!=null&&nameLangJson.has("en")){
      return nameLangJson.optString("en");
    }
    
    
    return null;
  }
  
  public String getSourceId() {
    return sourceId;
  }
  
  public String getUid() {
    return uid;
  }
  
  public List<UserDeptInfo> getUserDeptInfoList() {
    return userDeptInfoList;
  }
  
  public boolean isMale() {
    // Only that exact literal matches; a null or any other gender value gives false.
    return TextUtils.equals(gender, "男");
  }
  
  public void setAddress(String address) {
    this.address = address;
  }
  
  public void setEmail(String email) {
    this.email = email;
  }
  
  public void setEmpId(String empId) {
    this.empId = empId;
  }
  
  public void setEmployeeNumber(String employeeNumber) {
    this.employeeNumber = employeeNumber;
  }
  
  public void setExtras(String extras) {
    this.extras = extras;
  }
  
  public void setGender(String gender) {
    this.gender = gender;
  }
  
  public void setHeadPhoto(String headPhoto) {
    this.headPhoto = headPhoto;
  }
  
  public void setMobile(String mobile) {
    this.mobile = mobile;
  }
  
  public void setMultiLang(String multiLang) {
    this.multiLang = multiLang;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }
  
  public void setUid(String uid) {
    this.uid = uid;
  }
  
  public void setUserDeptInfoList(List<UserDeptInfo> userDeptInfoList) {
    this.userDeptInfoList = userDeptInfoList;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the twelve strings in a fixed order, followed by the department list. The Parcel
    // constructor reads them back in the same order, so a new field needs the same position in
    // both methods.
    dest.writeString(this.address);
    dest.writeString(this.email);
    dest.writeString(this.empId);
    dest.writeString(this.employeeNumber);
    dest.writeString(this.extras);
    dest.writeString(this.gender);
    dest.writeString(this.multiLang);
    dest.writeString(this.headPhoto);
    dest.writeString(this.mobile);
    dest.writeString(this.name);
    dest.writeString(this.sourceId);
    dest.writeString(this.uid);
    dest.writeTypedList(this.userDeptInfoList);
  }
  
  public UserInfo(Parcel in) {
    this.address = in.readString();
    this.email = in.readString();
    this.empId = in.readString();
    this.employeeNumber = in.readString();
    this.extras = in.readString();
    this.gender = in.readString();
    this.multiLang = in.readString();
    this.headPhoto = in.readString();
    this.mobile = in.readString();
    this.name = in.readString();
    this.sourceId = in.readString();
    this.uid = in.readString();
    // createTypedArrayList needs UserDeptInfo.CREATOR to rebuild each entry that writeTypedList
    // wrote.
    this.userDeptInfoList = in.createTypedArrayList(UserDeptInfo.CREATOR);
  }
  
  public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
    @Override
    public UserInfo createFromParcel(Parcel source) {
      return new UserInfo(source);
    }
    
    @Override
    public UserInfo[] newArray(int size) {
      return new UserInfo[size];
    }
  };
}
