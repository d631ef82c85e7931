package com.branoro.serviceno.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One subscribed (or found) service account, stored through ORMLite and passed in parcels.
 * Written with only the members its callers use. The id column is the service id (sid).
 */
@DatabaseTable
public class ServiceInfo implements Parcelable {

    @DatabaseField(id = true)
    public String sid;
    @DatabaseField
    public String title;
    @DatabaseField
    public String titleAll;
    @DatabaseField
    public String icon;
    @DatabaseField
    public String summary;
    @DatabaseField
    public String summaryAll;
    @DatabaseField
    public String serviceTitle;
    @DatabaseField
    public String serviceSubTitle;
    @DatabaseField
    public String letter;
    @DatabaseField
    public String uid;
    @DatabaseField
    public boolean hasSubed;
    @DatabaseField
    public int isBlock;
    @DatabaseField
    public int isDeleted;
    @DatabaseField
    public int businessType;
    @DatabaseField
    public String clientFlag;

    public ServiceInfo() {
    }

    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitleAll() { return titleAll; }
    public void setTitleAll(String titleAll) { this.titleAll = titleAll; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getSummaryAll() { return summaryAll; }
    public void setSummaryAll(String summaryAll) { this.summaryAll = summaryAll; }
    /** Title for a locale string such as "en_US": serviceTitle when set, else title. lang is not parsed here. */
    public String getServiceTitle(String lang) { return serviceTitle != null ? serviceTitle : title; }
    public void setServiceTitle(String serviceTitle) { this.serviceTitle = serviceTitle; }
    /** Subtitle for a locale string: serviceSubTitle when set, else summary. lang is not parsed here. */
    public String getServiceSubTitle(String lang) { return serviceSubTitle != null ? serviceSubTitle : summary; }
    public void setServiceSubTitle(String serviceSubTitle) { this.serviceSubTitle = serviceSubTitle; }
    public String getLetter() { return letter; }
    public void setLetter(String letter) { this.letter = letter; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public boolean isHasSubed() { return hasSubed; }
    public void setHasSubed(boolean hasSubed) { this.hasSubed = hasSubed; }
    public int getIsBlock() { return isBlock; }
    public void setIsBlock(int isBlock) { this.isBlock = isBlock; }
    public int getIsDeleted() { return isDeleted; }
    public void setIsDeleted(int isDeleted) { this.isDeleted = isDeleted; }
    public int getBusinessType() { return businessType; }
    public void setBusinessType(int businessType) { this.businessType = businessType; }
    public String getClientFlag() { return clientFlag; }
    public void setClientFlag(String clientFlag) { this.clientFlag = clientFlag; }

    protected ServiceInfo(Parcel in) {
        sid = in.readString();
        title = in.readString();
        titleAll = in.readString();
        icon = in.readString();
        summary = in.readString();
        summaryAll = in.readString();
        serviceTitle = in.readString();
        serviceSubTitle = in.readString();
        letter = in.readString();
        uid = in.readString();
        hasSubed = in.readByte() != 0;
        isBlock = in.readInt();
        isDeleted = in.readInt();
        businessType = in.readInt();
        clientFlag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(title);
        dest.writeString(titleAll);
        dest.writeString(icon);
        dest.writeString(summary);
        dest.writeString(summaryAll);
        dest.writeString(serviceTitle);
        dest.writeString(serviceSubTitle);
        dest.writeString(letter);
        dest.writeString(uid);
        dest.writeByte((byte) (hasSubed ? 1 : 0));
        dest.writeInt(isBlock);
        dest.writeInt(isDeleted);
        dest.writeInt(businessType);
        dest.writeString(clientFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };
}
