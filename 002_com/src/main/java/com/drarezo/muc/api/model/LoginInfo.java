/*
 * Parcelable result of a login: access token, remaining attempt count, device-binding and
 * gesture-unlock flags, the user and an optional token-password record. Whether the login was
 * automatic is not stored but derived from that record being absent.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 用户登录信息
 */
public class LoginInfo implements Parcelable {

    public String accessToken;//访问令牌
    public int loginLimitTime;//还能登录的失败次数
    public boolean doDeviceBind;//是否需要设备绑定
    public TokenPwdInfo tokenPwdInfo;
    public UserInfo userInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public int getLoginLimitTime() {
        return loginLimitTime;
    }

    public TokenPwdInfo getTokenPwdInfo() {
        return tokenPwdInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isAutoLogin() {
        // True exactly when tokenPwdInfo is null, so setting a TokenPwdInfo flips this to false,
        // and a LoginInfo built by the no-arg constructor reports true.
        return tokenPwdInfo == null;
    }

    public boolean isDoDeviceBind() {
        return doDeviceBind;
    }

    public boolean isSignUnlockEnabled() {
        return signUnlockEnabled;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDoDeviceBind(boolean doDeviceBind) {
        this.doDeviceBind = doDeviceBind;
    }

    public void setLoginLimitTime(int loginLimitTime) {
        this.loginLimitTime = loginLimitTime;
    }

    public void setSignUnlockEnabled(boolean signUnlockEnabled) {
        this.signUnlockEnabled = signUnlockEnabled;
    }

    public void setTokenPwdInfo(TokenPwdInfo tokenPwdInfo) {
        this.tokenPwdInfo = tokenPwdInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Declared here but parcelled fifth, between doDeviceBind and loginLimitTime; the Parcel
     * order, not the field order, is what must match.
     */
    public boolean signUnlockEnabled;//是否开启了手势解锁

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accessToken);
        dest.writeParcelable(this.tokenPwdInfo, flags);
        dest.writeParcelable(this.userInfo, flags);
        // Booleans go out as one byte each, 1 or 0, and are read back as byte != 0; e.g.
        // doDeviceBind true writes 1 and reads back true.
        dest.writeByte(this.doDeviceBind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.signUnlockEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.loginLimitTime);
    }

    public LoginInfo() {
    }

    public LoginInfo(Parcel in) {
        this.accessToken = in.readString();
        // Nested objects are read with their own class loader so Parcel can find their CREATOR; a
        // null written by writeParcelable comes back null.
        this.tokenPwdInfo = in.readParcelable(TokenPwdInfo.class.getClassLoader());
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.doDeviceBind = in.readByte() != 0;
        this.signUnlockEnabled = in.readByte() != 0;
        this.loginLimitTime = in.readInt();
    }

    public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
