/*
 * Bundles received_id, rid and received_ids as strings and passes them through an Android Parcel.
 * writeToParcel writes them in the order received_id, rid, received_ids, and the Parcel
 * constructor, used by CREATOR, must read in that same order.
 */
package com.branoro.luckymoney.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SendRedEnvelopeRequest implements Parcelable {

    public String received_id; //专属接受人RTX号
    public String rid;
    public String received_ids; //专属接受人RTX号List(逗号分割)

    public static final Creator<SendRedEnvelopeRequest> CREATOR = new Creator<SendRedEnvelopeRequest>() {
        @Override
        public SendRedEnvelopeRequest createFromParcel(Parcel source) {
            return new SendRedEnvelopeRequest(source);
        }

        @Override
        public SendRedEnvelopeRequest[] newArray(int size) {
            return new SendRedEnvelopeRequest[size];
        }
    };

    public String getReceived_id() {
        return received_id;
    }

    public String getReceived_ids() {
        return received_ids;
    }

    public String getRid() {
        return rid;
    }

    public void setReceived_id(String received_id) {
        this.received_id = received_id;
    }

    public void setReceived_ids(String received_ids) {
        this.received_ids = received_ids;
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
        // rid sits between the two receiver fields; the Parcel constructor mirrors this, and
        // reordering only one side would swap values between fields.
        dest.writeString(received_id);
        dest.writeString(rid);
        dest.writeString(received_ids);
    }

    /**
     * Fields start null; set them directly or through the setters before writing.
     */
    public SendRedEnvelopeRequest() {
    }

    public SendRedEnvelopeRequest(Parcel in) {
        this.received_id = in.readString();
        this.rid = in.readString();
        this.received_ids = in.readString();
    }
}
