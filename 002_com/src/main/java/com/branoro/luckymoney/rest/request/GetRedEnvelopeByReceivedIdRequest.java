/*
 * Holds the same four strings as GetRedEnvelopeByJidRequest: jid, year, pageIndex and pageSize. It
 * round-trips them through a Parcel with the same write and read order. Values are stored
 * unparsed, so any string, null included, is kept as given.
 */
package com.branoro.luckymoney.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRedEnvelopeByReceivedIdRequest implements Parcelable {

    public String jid;

    public String year;

    public String pageIndex;

    public String pageSize;

    /**
     * All four fields start as null.
     */
    public GetRedEnvelopeByReceivedIdRequest() {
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
        // The order here must match the constructor: jid, year, pageIndex, pageSize.
        parcel.writeString(jid);
        parcel.writeString(year);
        parcel.writeString(pageIndex);
        parcel.writeString(pageSize);
    }

    /**
     * Reads the values in the order writeToParcel writes them, so a parcel written in any other
     * order fills the fields wrongly.
     */
    public GetRedEnvelopeByReceivedIdRequest(Parcel in) {
        jid = in.readString();
        year = in.readString();
        pageIndex = in.readString();
        pageSize = in.readString();
    }

    /**
     * Android finds this public static final field by name to rebuild the object.
     */
    public static final Creator<GetRedEnvelopeByReceivedIdRequest> CREATOR = new Creator<GetRedEnvelopeByReceivedIdRequest>() {
        @Override
        public GetRedEnvelopeByReceivedIdRequest createFromParcel(Parcel in) {
            return new GetRedEnvelopeByReceivedIdRequest(in);
        }

        @Override
        public GetRedEnvelopeByReceivedIdRequest[] newArray(int size) {
            return new GetRedEnvelopeByReceivedIdRequest[size];
        }
    };
}
