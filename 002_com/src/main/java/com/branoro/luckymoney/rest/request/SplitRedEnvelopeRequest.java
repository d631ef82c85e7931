/*
 * Holds a jid and a rid as strings and makes them parcelable; writeToParcel writes jid then rid,
 * and the Parcel constructor, used by CREATOR, reads them back in that order.
 */
package com.branoro.luckymoney.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SplitRedEnvelopeRequest implements Parcelable {

    public String jid;
    public String rid;


    public static final Creator<SplitRedEnvelopeRequest> CREATOR = new Creator<SplitRedEnvelopeRequest>() {
        @Override
        public SplitRedEnvelopeRequest createFromParcel(Parcel source) {
            return new SplitRedEnvelopeRequest(source);
        }

        @Override
        public SplitRedEnvelopeRequest[] newArray(int size) {
            return new SplitRedEnvelopeRequest[size];
        }
    };

    public String getJid() {
        return jid;
    }

    public String getRid() {
        return rid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two-string layout; a null jid or rid is written and restored as null.
        dest.writeString(jid);
        dest.writeString(rid);
    }

    /**
     * Starts with both fields null, for filling through the setters.
     */
    public SplitRedEnvelopeRequest() {
    }

    public SplitRedEnvelopeRequest(Parcel in) {
        this.jid = in.readString();
        this.rid = in.readString();
    }
}
