/*
 * Parcelable record of three strings: the token password and its creation and expiry dates, which
 * are kept as raw text and never parsed here. LoginInfo.isAutoLogin treats the absence of this
 * record as an automatic login.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenPwdInfo implements Parcelable {

    public String createDate;//创建密码日期
    public String expiredDate;//过期日期
    public String tokenPwd;//设备绑定令牌

    public String getCreateDate() {
        return createDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getTokenPwd() {
        return tokenPwd;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setTokenPwd(String tokenPwd) {
        this.tokenPwd = tokenPwd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written and read in the same order, createDate, expiredDate, tokenPwd; a null
        // string survives the round trip as null.
        dest.writeString(this.createDate);
        dest.writeString(this.expiredDate);
        dest.writeString(this.tokenPwd);
    }

    public TokenPwdInfo() {
    }

    public TokenPwdInfo(Parcel in) {
        this.createDate = in.readString();
        this.expiredDate = in.readString();
        this.tokenPwd = in.readString();
    }

    /**
     * CREATOR lets LoginInfo rebuild this object when it reads its nested parcelable.
     */
    public static final Parcelable.Creator<TokenPwdInfo> CREATOR = new Parcelable.Creator<TokenPwdInfo>() {
        @Override
        public TokenPwdInfo createFromParcel(Parcel source) {
            return new TokenPwdInfo(source);
        }

        @Override
        public TokenPwdInfo[] newArray(int size) {
            return new TokenPwdInfo[size];
        }
    };
}
