package com.branoro.luckymoney.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A red-packet cover: its code and name, its pictures, and whether it is the recommended one.
 * The cover list hands the chosen one back to the create screen in an intent.
 */
public class LMCoverInfo implements Parcelable {

    public String code;
    public String name;
    public String coverUrl;
    public String coverFullUrl;
    public String topUrl;
    public String bubbleUrl;
    public String previewUrl;
    public int isRecommend;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverFullUrl() {
        return coverFullUrl;
    }

    public String getTopUrl() {
        return topUrl;
    }

    public String getBubbleUrl() {
        return bubbleUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public LMCoverInfo() {
    }

    protected LMCoverInfo(Parcel in) {
        code = in.readString();
        name = in.readString();
        coverUrl = in.readString();
        coverFullUrl = in.readString();
        topUrl = in.readString();
        bubbleUrl = in.readString();
        previewUrl = in.readString();
        isRecommend = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(coverUrl);
        dest.writeString(coverFullUrl);
        dest.writeString(topUrl);
        dest.writeString(bubbleUrl);
        dest.writeString(previewUrl);
        dest.writeInt(isRecommend);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LMCoverInfo> CREATOR = new Creator<LMCoverInfo>() {
        @Override
        public LMCoverInfo createFromParcel(Parcel in) {
            return new LMCoverInfo(in);
        }

        @Override
        public LMCoverInfo[] newArray(int size) {
            return new LMCoverInfo[size];
        }
    };
}
