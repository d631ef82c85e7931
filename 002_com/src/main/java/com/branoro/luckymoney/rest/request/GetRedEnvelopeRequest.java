/*
 * Holds the jid, the rid and the detail paging strings for a single-envelope query, and passes
 * them between Android components as a Parcelable. writeToParcel, the Parcel constructor and
 * CREATOR work together, so an instance written on one side is rebuilt field for field on the
 * other.
 */
package com.branoro.luckymoney.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取单个红包列表记录
 */
public class GetRedEnvelopeRequest implements Parcelable {

    public String jid;

    /**
     * rid is a String here, while RedEnvelopeDtlsList and RobResult keep rid as an int. Copying
     * between them needs a conversion; for example, String.valueOf(12) gives "12".
     */
    public String rid;

    /**
     * Both paging values are kept as unparsed strings, and no bounds are checked.
     */
    public String dtlPageIndex;

    public String dtlPageSize;

    public GetRedEnvelopeRequest() {
    }

    public String getDtlPageIndex() {
        return dtlPageIndex;
    }

    public String getDtlPageSize() {
        return dtlPageSize;
    }

    public String getJid() {
        return jid;
    }

    public String getRid() {
        return rid;
    }

    public void setDtlPageIndex(String dtlPageIndex) {
        this.dtlPageIndex = dtlPageIndex;
    }

    public void setDtlPageSize(String dtlPageSize) {
        this.dtlPageSize = dtlPageSize;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel holds jid, rid, dtlPageIndex and dtlPageSize in this order. The constructor must
        // read the same four in the same sequence.
        parcel.writeString(jid);
        parcel.writeString(rid);
        parcel.writeString(dtlPageIndex);
        parcel.writeString(dtlPageSize);
    }

    /**
     * Reads back exactly the four fields writeToParcel writes, in the same order.
     */
    public GetRedEnvelopeRequest(Parcel in) {
        jid = in.readString();
        rid = in.readString();
        dtlPageIndex = in.readString();
        dtlPageSize = in.readString();
    }

    /**
     * Android finds this field by name and uses it to call the Parcel constructor.
     */
    public static final Creator<GetRedEnvelopeRequest> CREATOR = new Creator<GetRedEnvelopeRequest>() {
        @Override
        public GetRedEnvelopeRequest createFromParcel(Parcel in) {
            return new GetRedEnvelopeRequest(in);
        }

        @Override
        public GetRedEnvelopeRequest[] newArray(int size) {
            return new GetRedEnvelopeRequest[size];
        }
    };
}
