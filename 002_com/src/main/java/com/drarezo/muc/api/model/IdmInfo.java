/*
 * Parcelable IDM sign-on data plus static helpers that store, read and clear the IDM token per
 * employee in a preferences file keyed by empId. The token string sits under KEY and its full JSON
 * under ALL_KEY; each helper does nothing, or returns "", when empId is empty. RefreshEvent only
 * wraps an instance so it can be passed along.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.eventbus.preferences.PreferencesFactory;

/**
 * @Description: idm认证信息
 */
public class IdmInfo implements Parcelable {
    public int siamSupport;
    public String siamSsoBridge;
    public String siamtgt;
    public static final String KEY = "idm_token_key";
    public static final String ALL_KEY = "idm_token_all_key";

    public static class RefreshEvent {
        public IdmInfo idmInfo;

        public RefreshEvent(IdmInfo idmInfo) {
            this.idmInfo = idmInfo;
        }
    }


    public String getSiamSsoBridge() {
        return siamSsoBridge;
    }

    public int getSiamSupport() {
        return siamSupport;
    }

    public String getSiamtgt() {
        return siamtgt;
    }

    public void setSiamSsoBridge(String siamSsoBridge) {
        this.siamSsoBridge = siamSsoBridge;
    }

    public void setSiamSupport(int siamSupport) {
        this.siamSupport = siamSupport;
    }

    public void setSiamtgt(String siamtgt) {
        this.siamtgt = siamtgt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order int, string, string must match the Parcel constructor.
        dest.writeInt(this.siamSupport);
        dest.writeString(this.siamSsoBridge);
        dest.writeString(this.siamtgt);
    }

    public IdmInfo() {
    }

    public IdmInfo(Parcel in) {
        this.siamSupport = in.readInt();
        this.siamSsoBridge = in.readString();
        this.siamtgt = in.readString();
    }

    public static final Creator<IdmInfo> CREATOR = new Creator<IdmInfo>() {
        @Override
        public IdmInfo createFromParcel(Parcel source) {
            return new IdmInfo(source);
        }

        @Override
        public IdmInfo[] newArray(int size) {
            return new IdmInfo[size];
        }
    };

    /**
     * Writes both keys in one chained call; an empty empId skips the write without any signal, so
     * nothing is stored before a user id exists.
     */
    public static void save(String empId, String idmToken, String idmJsonToken) {
        if (!TextUtils.isEmpty(empId)) {
            PreferencesFactory.getPreferences(empId, 2)
                    .putString(KEY, idmToken)
                    .putString(ALL_KEY, idmJsonToken);
        }
    }

    public static void clear(String empId) {
        if (!TextUtils.isEmpty(empId)) {
            // Removes only KEY; the JSON under ALL_KEY stays, so getTokenJson still returns it
            // after clear.
            PreferencesFactory.getPreferences(empId, 2).remove(KEY);
        }
    }

    public static String getToken(String empId) {
        // Falls back to "" both for an empty empId and for a missing entry, so callers cannot tell
        // the two apart.
        return !TextUtils.isEmpty(empId) ? PreferencesFactory.getPreferences(empId, 2).getString(KEY, "") : "";
    }

    public static String getTokenJson(String empId) {
        return !TextUtils.isEmpty(empId) ? PreferencesFactory.getPreferences(empId, 2).getString(ALL_KEY, "") : "";
    }
}
