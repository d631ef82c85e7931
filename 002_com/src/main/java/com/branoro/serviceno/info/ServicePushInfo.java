/*
 * Model of one push or message in a service-account conversation. ORMLite persists it, and it is
 * passed between Android components as a Parcelable. It holds the push text in three languages and
 * its article rows, either loaded by ORMLite as msgs or placed in the in-memory msgList, enMsgList
 * and jpMsgList. It also holds a MIKA payload kept as a JSON string and parsed lazily.
 * getEPushType classifies the push from its reply or push type and its article count, and
 * getItemType turns that class into a list layout code. The parcel round trip carries the scalar
 * fields, subscribe and data, but not the article lists, msgMika or the parsed MIKA object.
 */
package com.branoro.serviceno.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.drarezo.util.AllToStringTypeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

/**
 * With no table name given, ORMLite derives it from the class name.
 */
@DatabaseTable
public class ServicePushInfo implements Parcelable {

    public final static String TYPE_IMG_TEXT = "imgtext";
    public final static String TYPE_IMG = "img";
    public final static String TYPE_TEXT = "text";
    public final static String TYPE_AUDIO = "audio";
    public final static String TYPE_VIDEO = "video";
    public final static String TYPE_MIKA = "MIKA";
    public final static String TYPE_H5_IMG_TEXT = "h5_imgtext";
    public final static String TYPE_CARD = "card";
    public final static String TYPE_EMAIL_NOTIFY = "emailnotify";


    /**
     * getItemType returns these layout codes for every non-MIKA push; MIKA pushes return a view
     * type taken from ServiceMikaInfo instead.
     */
    public static final int LAYOUT_TYPE_TO = 0;           // 我 发送的
    public static final int LAYOUT_TYPE_FROM = 1;         // 服务号 发送的
    public static final int LAYOUT_TYPE_SINGLE = 2;       // 服务号 发送的单图文
    public static final int LAYOUT_TYPE_MULT = 3;       // 服务号 发送的多图文
    public static final int LAYOUT_TYPE_IMG_FROM = 4;       // 服务号 发送的消息体是图片
    /**
     * 向用户展示的推送语，用于推送的正文。
     */
    @DatabaseField
    public String content;
    @DatabaseField
    public String contentJp;//日语
    @DatabaseField
    public String contentEn;
    /**
     * 响应的数据，用于展开推送与回复的完整消息体。(两个或以上图文时)
     */
    @ForeignCollectionField(eager = true, maxEagerLevel = 1)
    public ForeignCollection<ServiceMessageInfo> msgs;
    /**
     * 接受到的图文多服务端序列化后，本地需要序列化第展示再类容  （中文）
     */
    public List<ServiceMessageInfo> msgList = new ArrayList<>();
    /**
     * 接受到的图文多服务端序列化后，本地需要序列化第展示再类容  （多语言）
     */
    public List<ServiceMessageInfo> enMsgList = new ArrayList<>();
    /**
     * Also not persisted; getCurrentMsgList picks it for Locale.JAPAN.
     */
    public List<ServiceMessageInfo> jpMsgList = new ArrayList<>();

    /**
     * mika消息，外链服务中，json字符串
     */
    @DatabaseField
    @JsonAdapter(AllToStringTypeAdapter.class)
    public String msgMika;

    /**
     * Not a database column: it is a cache that getServiceMikaInfo fills from msgMika.
     */
    @Expose
    public ServiceMikaInfo serviceMikaInfo;    //mika显示的内容信息

    @DatabaseField
    public Date pushTime = new Date();
    /**
     * Unique, so inserting a second row with the same pushId fails at the database.
     */
    @DatabaseField(unique = true)
    public String pushId;
    @DatabaseField
    public String pushType;   //自定义

    /**
     * Null until ORMLite inserts the row and assigns the generated key; child article rows refer
     * to this value.
     */
    @DatabaseField(generatedId = true)
    public Integer pid;
    @DatabaseField(columnName = "sid", foreign = true, foreignAutoRefresh = true)
    public ServiceInfo subscribe;

    @DatabaseField(columnName = "isSend")
    public boolean isSend = false;
    /**
     * Indexed, which helps queries that sort or filter conversations by update time.
     */
    @DatabaseField(columnName = "updateTime", index = true)
    public Date updateTime = new Date();
    @DatabaseField(columnName = "isRead")
    public boolean isRead = false;

    @DatabaseField
    public String sourceType;             // (自定义)来源
    /**
     * Not persisted, so it survives only in memory and through a parcel; getEPushType checks it
     * before pushType when deciding on MIKA.
     */
    public String replyType;             // (自定义)回复类型

    /**
     * 新的响应数据
     */
    @JsonAdapter(AllToStringTypeAdapter.class)
    public String data;

    public String getContent() {
        return content;
    }

    public String getContentEn() {
        return contentEn;
    }

    public String getContentJp() {
        return contentJp;
    }

    /**
     * Picks the article list for the locale; an empty or null list falls through to the next
     * choice. Locale.JAPAN tries jpMsgList, then enMsgList, then msgList. Locale.US tries
     * enMsgList, then msgList. Every other locale uses msgList only. Locale.equals compares
     * country too, so Locale.ENGLISH does not match Locale.US. Unlike getMsgCollection, it never
     * falls back to the database collection msgs.
     */
    public Collection<ServiceMessageInfo> getCurrentMsgList(Locale locale) {
        if (locale.equals(Locale.JAPAN) && null != jpMsgList && !jpMsgList.isEmpty()) {
            return jpMsgList;
        }
        if ((locale.equals(Locale.JAPAN) || locale.equals(Locale.US)) && null != enMsgList && !enMsgList.isEmpty()) {
            return enMsgList;
        }
        if (null != msgList && !msgList.isEmpty())
            return msgList;
        return Collections.emptyList();

    }

    public String getData() {
        return data;
    }

    /**
     * MIKA wins whenever either type field equals "MIKA". Otherwise the article count decides:
     * none gives CHAT, exactly one gives NEWS, two or more give MULTI.
     */
    public PushType getEPushType() {
       if (ServicePushInfo.TYPE_MIKA.equals(replyType) || ServicePushInfo.TYPE_MIKA.equals(pushType)){
            return PushType.MIKA;
        }  else if (getMsgCollection().isEmpty()) {
            return PushType.CHAT;
        } else if (getMsgCollection().size() == 1) {
            return PushType.NEWS;
        } else {
            return PushType.MULTI;
        }


    }

    public List<ServiceMessageInfo> getEnMsgList() {
        return enMsgList;
    }

    /**
     * Example: a push that was not sent by the user, with pushType "img" and no articles, is CHAT
     * and yields 4. The same push with isSend true yields 0. A MIKA push yields ServiceMikaInfo's
     * view type, or 19 when msgMika cannot be parsed.
     */
    public int getItemType() {
        int iType = LAYOUT_TYPE_FROM;
        switch (getEPushType()) {
            case MIKA:
                return getServiceMikaInfo() == null ? 19 : getServiceMikaInfo().getViewType();
            case MULTI:
                iType = LAYOUT_TYPE_MULT;
                break;
            case NEWS:
                iType = LAYOUT_TYPE_SINGLE;
                break;
            case CHAT:
            default:
                if (isSend()) {
                    iType = LAYOUT_TYPE_TO;
                } else {
                    iType = TextUtils.equals(TYPE_IMG, getPushType()) ? LAYOUT_TYPE_IMG_FROM :LAYOUT_TYPE_FROM ;
                }
                break;
        }
        return iType;
    }



    public List<ServiceMessageInfo> getJpMsgList() {
        return jpMsgList;
    }


    /**
     * The in-memory msgList takes precedence over the database collection msgs. An empty list is
     * returned instead of null, which lets getEPushType call isEmpty and size directly.
     */
    @NonNull
    public Collection<ServiceMessageInfo> getMsgCollection() {
        if (null != msgList && !msgList.isEmpty()) {
            return msgList;
        }
        if (null != msgs && !msgs.isEmpty()) {
            return msgs;
        }
        return Collections.emptyList();
    }

    public List<ServiceMessageInfo> getMsgList() {
        return msgList;
    }

    public String getMsgMika() {
        return msgMika;
    }

    public Integer getPid() {
        return pid;
    }

    public String getPushId() {
        return pushId;
    }

    public Date getPushTime() {
        return pushTime;
    }

    public String getPushType() {
        return pushType;
    }

    public String getReplyType() {
        return replyType;
    }

    /**
     * Parses msgMika with Gson on first use and caches the result. A parse failure is swallowed
     * and leaves the cache null, so the next call tries again. A null msgMika also gives null.
     */
    @Nullable
    public ServiceMikaInfo getServiceMikaInfo() {
        if (serviceMikaInfo != null){
            return serviceMikaInfo;
        }
        try {
            serviceMikaInfo = new Gson().fromJson(msgMika, ServiceMikaInfo.class);
        } catch (Exception e) {
            ;
        }
        return serviceMikaInfo;
    }

    public String getSourceType() {
        return sourceType;
    }

    public ServiceInfo getSubscribe() {
        return subscribe;
    }


    public Date getUpdateTime() {
        return updateTime;
    }

    public enum PushType {
        NEWS,
        MULTI,
        CHAT,
        MIKA
    }

    /**
     * ORMLite needs a no-argument constructor to build rows read from the database.
     */
    public ServicePushInfo() {
    }


    /**
     * A null or empty id, "0" and "-1" all count as invalid ids.
     */
    public boolean isInvalidPushId() {
        return TextUtils.isEmpty(getPushId()) || TextUtils.equals(getPushId(), "0") || TextUtils.equals(getPushId(), "-1");
    }



    public boolean isRead() {
        return isRead;
    }

    public boolean isSend() {
        return isSend;
    }




    public void setContent(String content) {
        this.content = content;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public void setContentJp(String contentJp) {
        this.contentJp = contentJp;
    }


    public void setData(String data) {
        this.data = data;
    }

    public void setEnMsgList(List<ServiceMessageInfo> enMsgList) {
        this.enMsgList = enMsgList;
    }

    public void setJpMsgList(List<ServiceMessageInfo> jpMsgList) {
        this.jpMsgList = jpMsgList;
    }

    public void setMsgList(List<ServiceMessageInfo> msgList) {
        this.msgList = msgList;
    }

    public void setMsgMika(String msgMika) {
        this.msgMika = msgMika;
    }


    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }


    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSubscribe(ServiceInfo subscribe) {
        this.subscribe = subscribe;
    }


    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in exactly the order the Parcel constructor reads them, so adding or
     * reordering a field here needs the same change there. Dates are written as epoch millis, with
     * -1 standing for null. writeValue is used for pid because it can be null before insertion.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.pid);
        dest.writeString(this.content);
        dest.writeString(this.contentJp);
        dest.writeString(this.contentEn);
        dest.writeLong(this.pushTime != null ? this.pushTime.getTime() : -1);
        dest.writeString(this.pushId);
        dest.writeString(this.pushType);
        dest.writeParcelable(this.subscribe, flags);
        dest.writeByte(this.isSend ? (byte) 1 : (byte) 0);
        dest.writeLong(this.updateTime != null ? this.updateTime.getTime() : -1);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeString(this.sourceType);
        dest.writeString(this.replyType);
        dest.writeString(this.data);
    }

    /**
     * The first three defaults are overwritten by the values read below; field order must match
     * writeToParcel.
     */
    public ServicePushInfo(Parcel in) {
        this.isSend = false;
        this.updateTime = new Date();
        this.isRead = false;
        this.pid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.readString();
        this.contentJp = in.readString();
        this.contentEn = in.readString();
        long tmpPushTime = in.readLong();
        // -1 was written for a null date, so it is restored as null.
        this.pushTime = tmpPushTime == -1 ? null : new Date(tmpPushTime);
        this.pushId = in.readString();
        this.pushType = in.readString();
        // ServiceInfo's class loader is passed so the nested Parcelable can be recreated.
        this.subscribe = in.readParcelable(ServiceInfo.class.getClassLoader());
        this.isSend = in.readByte() != 0;
        long tmpUpdateTime = in.readLong();
        this.updateTime = tmpUpdateTime == -1 ? null : new Date(tmpUpdateTime);
        this.isRead = in.readByte() != 0;
        this.sourceType = in.readString();
        this.replyType = in.readString();
        this.data = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<ServicePushInfo> CREATOR = new Parcelable.Creator<ServicePushInfo>() {
        @Override
        public ServicePushInfo createFromParcel(Parcel source) {
            return new ServicePushInfo(source);
        }

        @Override
        public ServicePushInfo[] newArray(int size) {
            return new ServicePushInfo[size];
        }
    };


}
