/*
 * Holds the string parameters for creating an envelope and passes them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor move thirteen strings in one fixed
 * order that differs from the declaration order. CREATOR is the hook Android uses to call that
 * constructor. Nothing here parses or checks values, so amounts and counts stay strings.
 */
package com.branoro.luckymoney.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取 生成红包
 */
public class GenerateRedEnvelopeRequest implements Parcelable {

    public String jid;

    public String message;

    /**
     * quantity, total_amount and unit_amount are never checked against each other here; for
     * instance, total_amount is not compared with quantity times unit_amount.
     */
    public String quantity;

    public String total_amount;

    public String type;

    public String unit_amount;

    /**
     * Parceled like every other field, in its fixed slot between bindNo and ssoToken.
     */
    public String payPwd;

    public String received_id;

    /**
     * received_id and received_ids are separate fields, each with its own parcel slot.
     */
    public String received_ids;

    public String payType;

    public String bindNo;

    public String ssoToken; //token

    public String src;

    /**
     * Leaves every field null until a setter fills it.
     */
    public GenerateRedEnvelopeRequest() {
    }

    public String getBindNo() {
        return bindNo;
    }

    public String getJid() {
        return jid;
    }

    public String getMessage() {
        return message;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public String getPayType() {
        return payType;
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

    public String getSrc() {
        return src;
    }

    public String getSsoToken() {
        return ssoToken;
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

    public void setBindNo(String bindNo) {
        this.bindNo = bindNo;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public void setPayType(String payType) {
        this.payType = payType;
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

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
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

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The flags argument is ignored. The write order is jid, quantity, unit_amount, total_amount,
     * type, message, received_id, received_ids, payType, bindNo, payPwd, ssoToken, src. A new
     * field must go in at the same place here and in the Parcel constructor, or every later field
     * reads the wrong value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null and readString gives it back as null, so unset fields survive
        // the round trip.
        parcel.writeString(jid);
        parcel.writeString(quantity);
        parcel.writeString(unit_amount);
        parcel.writeString(total_amount);
        parcel.writeString(type);
        parcel.writeString(message);
        parcel.writeString(received_id);
        parcel.writeString(received_ids);
        parcel.writeString(payType);
        parcel.writeString(bindNo);
        parcel.writeString(payPwd);
        parcel.writeString(ssoToken);
        parcel.writeString(src);
    }

    /**
     * Reads the thirteen strings in writeToParcel's order. Reading one too few, or two swapped,
     * shifts what follows; for example, swapping quantity and unit_amount would put a count of 5
     * into the amount.
     */
    public GenerateRedEnvelopeRequest(Parcel in) {
        jid = in.readString();
        quantity = in.readString();
        unit_amount = in.readString();
        total_amount = in.readString();
        type = in.readString();
        message = in.readString();
        received_id = in.readString();
        received_ids = in.readString();
        payType = in.readString();
        bindNo = in.readString();
        payPwd = in.readString();
        ssoToken = in.readString();
        src = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public static final
     * and be named CREATOR.
     */
    public static final Creator<GenerateRedEnvelopeRequest> CREATOR = new Creator<GenerateRedEnvelopeRequest>() {
        @Override
        public GenerateRedEnvelopeRequest createFromParcel(Parcel in) {
            return new GenerateRedEnvelopeRequest(in);
        }

        @Override
        public GenerateRedEnvelopeRequest[] newArray(int size) {
            // The new array's elements all start as null.
            return new GenerateRedEnvelopeRequest[size];
        }
    };


}
