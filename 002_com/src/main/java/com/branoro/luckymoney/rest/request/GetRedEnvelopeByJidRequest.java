/*
 * Carries a jid, a year and paging values for a jid-based envelope list query, and moves them
 * between components as a Parcelable. All four values are strings, written and read back in the
 * order jid, year, pageIndex, pageSize.
 */
package com.branoro.luckymoney.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取单个红包列表记录
 */
public class GetRedEnvelopeByJidRequest implements Parcelable {

    public String jid;

    /**
     * year, pageIndex and pageSize are strings, and nothing here parses or range-checks them, so
     * "0" or an empty page size passes through as it is.
     */
    public String year;

    public String pageIndex;

    public String pageSize;

    public GetRedEnvelopeByJidRequest() {
    }

    public String getJid() {
        return jid;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getYear() {
        return year;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads these four in this order. Reordering one side alone swaps
        // values; for example, year would come back holding the page index.
        parcel.writeString(jid);
        parcel.writeString(year);
        parcel.writeString(pageIndex);
        parcel.writeString(pageSize);
    }

    public GetRedEnvelopeByJidRequest(Parcel in) {
        jid = in.readString();
        year = in.readString();
        pageIndex = in.readString();
        pageSize = in.readString();
    }

    /**
     * Android looks this field up by name to recreate the object from a Parcel.
     */
    public static final Creator<GetRedEnvelopeByJidRequest> CREATOR = new Creator<GetRedEnvelopeByJidRequest>() {
        @Override
        public GetRedEnvelopeByJidRequest createFromParcel(Parcel in) {
            return new GetRedEnvelopeByJidRequest(in);
        }

        @Override
        public GetRedEnvelopeByJidRequest[] newArray(int size) {
            return new GetRedEnvelopeByJidRequest[size];
        }
    };

}
