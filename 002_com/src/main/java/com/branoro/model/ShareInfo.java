package com.branoro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A share card: what the share sheet offers and what a share-type chat message carries. Its fields
 * keep the names of the message body ({@code ElementShareInfo}), so Gson writes it as that body.
 */
public class ShareInfo implements Parcelable {
    public String title;
    public String subTitle;
    /** How the card opens: "openUrl", "openH5" or "openLocal". */
    public String action;
    public String widgetId;
    public String widgetExtra;
    public String url;
    public String imageUrl;
    public int actionType;
    public String sid;
    public int shareRange;
    public String sharePageTitle;

    public ShareInfo(String title, String subTitle, String action, String widgetId, String widgetExtra,
                     String url, String imageUrl, int actionType, String sid) {
        this.title = title;
        this.subTitle = subTitle;
        this.action = action;
        this.widgetId = widgetId;
        this.widgetExtra = widgetExtra;
        this.url = url;
        this.imageUrl = imageUrl;
        this.actionType = actionType;
        this.sid = sid;
    }

    public ShareInfo(String title, String subTitle, String action, String widgetId, String widgetExtra,
                     String url, String imageUrl, int actionType, String sid, int shareRange, String sharePageTitle) {
        this(title, subTitle, action, widgetId, widgetExtra, url, imageUrl, actionType, sid);
        this.shareRange = shareRange;
        this.sharePageTitle = sharePageTitle;
    }

    /** Reads a share card given by a web page, under the same names. */
    public static ShareInfo parse(JSONObject json) {
        return new ShareInfo(json.optString("title", null), json.optString("subTitle", null),
                json.optString("action", "openUrl"), json.optString("widgetId", null),
                json.optString("widgetExtra", null), json.optString("url", null),
                json.optString("imageUrl", null), json.optInt("actionType", 1), json.optString("sid", null),
                json.optInt("shareRange", 0), json.optString("sharePageTitle", null));
    }

    protected ShareInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readInt(), in.readString(), in.readInt(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(action);
        dest.writeString(widgetId);
        dest.writeString(widgetExtra);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeInt(actionType);
        dest.writeString(sid);
        dest.writeInt(shareRange);
        dest.writeString(sharePageTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
