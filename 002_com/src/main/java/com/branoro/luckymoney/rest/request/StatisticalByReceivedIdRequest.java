/*
 * Holds a jid and a year for a statistics request and moves them through an Android Parcel. The
 * year is a string, so no range or format check happens here; writeToParcel and the Parcel
 * constructor share the order jid, year.
 */
package com.branoro.luckymoney.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticalByReceivedIdRequest implements Parcelable {

    public String jid;
    public String year;



    public static final Creator<StatisticalByReceivedIdRequest> CREATOR = new Creator<StatisticalByReceivedIdRequest>() {
        @Override
        public StatisticalByReceivedIdRequest createFromParcel(Parcel source) {
            return new StatisticalByReceivedIdRequest(source);
        }

        @Override
        public StatisticalByReceivedIdRequest[] newArray(int size) {
            return new StatisticalByReceivedIdRequest[size];
        }
    };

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // jid then year; the Parcel constructor must read in this order.
        dest.writeString(jid);
        dest.writeString(year);
    }

    /**
     * Both fields start null until set.
     */
    public StatisticalByReceivedIdRequest() {
    }

    public StatisticalByReceivedIdRequest(Parcel in) {
        this.jid = in.readString();
        this.year = in.readString();
    }
}
