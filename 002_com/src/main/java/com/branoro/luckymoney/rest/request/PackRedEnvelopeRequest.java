/*
 * Holds the fields for packing a red envelope as eleven public strings and lets them pass between
 * Android components as a Parcelable. writeToParcel writes the fields in one fixed order, and both
 * the Parcel constructor and readFromParcel read them back in that same order, so the three lists
 * must be changed together. Fields can be set directly or through the setters, which add no checks
 * or conversion, so counts and amounts stay unparsed text.
 */
package com.branoro.luckymoney.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

public class PackRedEnvelopeRequest implements Parcelable {

    public String jid;       //群jid
    public String quantity;    //红包数量
    public String unit_amount; //单个红包金额
    /**
     * Nothing here checks that the total equals quantity times unit amount, for example 3 and 2.00
     * against 6.00.
     */
    public String total_amount;//总金额

    public String type;      //红包类型
    public String message;     //红包留言

    public String received_id; //专属接受人RTX号
    /**
     * Written to the parcel independently of received_id, so either one may be null.
     */
    public String received_ids; //专属接受人RTX号List(逗号分割)

    public String accessToken;
    public String src;

    public String redCoverUrl; //红包封皮url

    /**
     * Android calls CREATOR to rebuild instances, and arrays of them, from a Parcel;
     * createFromParcel hands off to the Parcel constructor.
     */
    public static final Creator<PackRedEnvelopeRequest> CREATOR = new Creator<PackRedEnvelopeRequest>() {
        @Override
        public PackRedEnvelopeRequest createFromParcel(Parcel source) {
            return new PackRedEnvelopeRequest(source);
        }

        @Override
        public PackRedEnvelopeRequest[] newArray(int size) {
            return new PackRedEnvelopeRequest[size];
        }
    };

    public String getAccessToken() {
        return accessToken;
    }

    public String getJid() {
        return jid;
    }

    public String getMessage() {
        return message;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getReceived_id() {
        return received_id;
    }

    public String getReceived_ids() {
        return received_ids;
    }

    public String getRedCoverUrl() {
        return redCoverUrl;
    }

    public String getSrc() {
        return src;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getType() {
        return type;
    }

    public String getUnit_amount() {
        return unit_amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, jid first and redCoverUrl eleventh; a null field is
        // written as a null string and read back as null.
        dest.writeString(jid);
        dest.writeString(quantity);
        dest.writeString(unit_amount);
        dest.writeString(total_amount);
        dest.writeString(type);
        dest.writeString(message);
        dest.writeString(received_id);
        dest.writeString(received_ids);
        dest.writeString(accessToken);
        dest.writeString(src);
        dest.writeString(redCoverUrl);
    }

    /**
     * Empty instance for building a request field by field; every field starts null.
     */
    public PackRedEnvelopeRequest() {
    }

    /**
     * Reads the eleven strings in the order writeToParcel wrote them; swapping two reads would
     * silently put the message into type, for instance.
     */
    public PackRedEnvelopeRequest(Parcel in) {
        jid = in.readString();
        quantity = in.readString();
        unit_amount = in.readString();
        total_amount = in.readString();
        type = in.readString();
        message = in.readString();
        received_id = in.readString();
        received_ids = in.readString();
        accessToken = in.readString();
        src = in.readString();
        redCoverUrl = in.readString();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setReceived_id(String received_id) {
        this.received_id = received_id;
    }

    public void setReceived_ids(String received_ids) {
        this.received_ids = received_ids;
    }

    public void setRedCoverUrl(String redCoverUrl) {
        this.redCoverUrl = redCoverUrl;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit_amount(String unit_amount) {
        this.unit_amount = unit_amount;
    }

    /**
     * Refills an existing instance, overwriting all eleven fields with the same read order as the
     * Parcel constructor, so any layout change must be repeated here.
     */
    public  void readFromParcel(Parcel in) {
        jid = in.readString();
        quantity = in.readString();
        unit_amount = in.readString();
        total_amount = in.readString();
        type = in.readString();
        message = in.readString();
        received_id = in.readString();
        received_ids = in.readString();
        accessToken = in.readString();
        src = in.readString();
        redCoverUrl = in.readString();
    }
}
