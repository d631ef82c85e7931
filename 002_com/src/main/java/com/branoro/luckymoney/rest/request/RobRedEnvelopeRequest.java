/*
 * Carries the jid, rid and sendRecordId strings for a rob request and makes them parcelable.
 * writeToParcel and the Parcel constructor, reached through CREATOR, share the order jid, rid,
 * sendRecordId and must stay in step.
 */
package com.branoro.luckymoney.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

public class RobRedEnvelopeRequest implements Parcelable {

    public String jid;
    public String rid;
    public String sendRecordId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings in fixed order; null values survive the round trip as null.
        dest.writeString(jid);
        dest.writeString(rid);
        dest.writeString(sendRecordId);
    }

    public static final Creator<RobRedEnvelopeRequest> CREATOR = new Creator<RobRedEnvelopeRequest>() {
        @Override
        public RobRedEnvelopeRequest createFromParcel(Parcel source) {
            return new RobRedEnvelopeRequest(source);
        }

        @Override
        public RobRedEnvelopeRequest[] newArray(int size) {
            return new RobRedEnvelopeRequest[size];
        }
    };

    public String getJid() {
        return jid;
    }

    public String getRid() {
        return rid;
    }

    public String getSendRecordId() {
        return sendRecordId;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSendRecordId(String sendRecordId) {
        this.sendRecordId = sendRecordId;
    }

    /**
     * No-argument constructor for callers that fill the fields afterward; all three start null.
     */
    public RobRedEnvelopeRequest() {

    }

    public RobRedEnvelopeRequest(Parcel in) {
        this.jid = in.readString();
        this.rid = in.readString();
        this.sendRecordId = in.readString();
    }
}
