/*
 * Holds a server reply as a string code plus an arbitrary Gson JSON value, and moves it across
 * Parcel boundaries by writing the value as JSON text and parsing it again on read. The write and
 * read order must match: code first, then the value string.
 */
package com.drarezo.sysconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class ServerInfoResult implements Parcelable {
    public String code;  // 返回码
    public JsonElement value;

    public ServerInfoResult() {
    }

    public String getCode() {
        return code;
    }

    public JsonElement getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(JsonElement value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        // A null value is written as a null string, so the reading constructor skips parsing and
        // leaves value null.
        dest.writeString(value == null ? null : value.toString());
    }

    public static final Creator<ServerInfoResult> CREATOR = new Creator<ServerInfoResult>() {
        @Override
        public ServerInfoResult createFromParcel(Parcel in) {
            return new ServerInfoResult(in);
        }

        @Override
        public ServerInfoResult[] newArray(int size) {
            return new ServerInfoResult[size];
        }
    };

    public ServerInfoResult(Parcel in) {
        code = in.readString();
        // The JSON text is parsed again, so {"a":1} comes back as an equal JsonObject, not the
        // same instance.
        String _value = in.readString();
        if (_value != null) {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(_value);
            value = jsonElement;
        }
    }
}
