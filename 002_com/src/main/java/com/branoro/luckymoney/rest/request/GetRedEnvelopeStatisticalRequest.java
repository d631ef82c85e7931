/*
 * Carries a jid and a year for the statistics queries and passes them through a Parcel, writing
 * jid and then year and reading them back in that same order.
 */
package com.branoro.luckymoney.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取单个红包列表统计
 */

public class GetRedEnvelopeStatisticalRequest implements Parcelable {

    public String jid;

    /**
     * Kept as a string; any value, even an empty one, is stored unparsed and unchecked.
     */
    public String year;

    public GetRedEnvelopeStatisticalRequest() {
    }

    public String getJid() {
        return jid;
    }

    public String getYear() {
        return year;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. writeString stores null as well, so an unset field comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jid);
        dest.writeString(year);
    }

    public GetRedEnvelopeStatisticalRequest(Parcel in) {
        jid = in.readString();
        year = in.readString();
    }

    /**
     * Android rebuilds the object through this field, and newArray returns an array whose elements
     * are all null.
     */
    public static final Creator<GetRedEnvelopeStatisticalRequest> CREATOR = new Creator<GetRedEnvelopeStatisticalRequest>() {
        @Override
        public GetRedEnvelopeStatisticalRequest createFromParcel(Parcel in) {
            return new GetRedEnvelopeStatisticalRequest(in);
        }

        @Override
        public GetRedEnvelopeStatisticalRequest[] newArray(int size) {
            return new GetRedEnvelopeStatisticalRequest[size];
        }
    };
}
