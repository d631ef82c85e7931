/*
 * Persisted record for one article inside a service push, stored by ORMLite in ServiceMessageTable
 * and tied to its owning ServicePushInfo through the pid foreign column. All columns are public
 * fields with plain getters and setters, so values can be read or set either way. BaseDaoEnabled
 * lets a row save or refresh itself once ORMLite has given it a DAO. ComparatorSort puts the
 * articles of one push in ascending seq order.
 */
package com.branoro.serviceno.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * The explicit table name keeps the table stable if the class is renamed; the parent push table
 * reaches these rows through the pid column declared below.
 */
@DatabaseTable(tableName = "ServiceMessageTable")
public class ServiceMessageInfo extends BaseDaoEnabled<ServiceMessageInfo, Integer> implements Serializable {

    /**
     * These codes are what languageType holds, so a caller can tell which language list of a push
     * an article belongs to.
     */
    public final static int LANGUAGE_TYPE_ZH = 1;//中文
    public final static int LANGUAGE_TYPE_EN = 2;//英语
    public final static int LANGUAGE_TYPE_JA = 3;//日语

    @DatabaseField
    public String msgId;
    @DatabaseField
    public int msgType;
    @DatabaseField
    public String title;
    @DatabaseField
    public String summary;
    @DatabaseField
    public String sid;
    @DatabaseField
    public String pushId;
    @DatabaseField
    public String imgurlS;
    @DatabaseField
    public String imgurlB;
    @DatabaseField
    public String jumpUrl;
    @DatabaseField
    public String mc_widget_identifier;
    @DatabaseField
    public Date createTime;
    @DatabaseField
    public String extras;
    @DatabaseField
    public int shareRange;
    @DatabaseField
    public int seq;
    /**
     * Rows saved without an explicit value keep this default, so readers must handle -1.
     */
    @DatabaseField
    public int openType = -1; //-1未定义

    /**
     * The default 0 matches none of the LANGUAGE_TYPE constants, so an article never tagged with a
     * language can be told apart from one tagged Chinese.
     */
    @DatabaseField
    public int languageType = 0;//1中文  2英语   3日语

    public Date getCreateTime() {
        return createTime;
    }

    public String getExtras() {
        return extras;
    }

    public String getImgurlB() {
        return imgurlB;
    }

    public String getImgurlS() {
        return imgurlS;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLanguageType() {
        return languageType;
    }

    public String getMc_widget_identifier() {
        return mc_widget_identifier;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getOpenType() {
        return openType;
    }

    public String getPushId() {
        return pushId;
    }

    public int getSeq() {
        return seq;
    }

    /**
     * Holds the parent push's generated pid. foreignAutoRefresh makes ORMLite load the full parent
     * whenever this row is read, and ServicePushInfo.msgs is the matching collection on the other
     * side.
     */
    @DatabaseField(columnName = "pid", foreign = true, foreignAutoRefresh = true)
    public ServicePushInfo servicePush;
    public ServicePushInfo getServicePush() {
        return servicePush;
    }

    public int getShareRange() {
        return shareRange;
    }

    public String getSid() {
        return sid;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setImgurlB(String imgurlB) {
        this.imgurlB = imgurlB;
    }

    public void setImgurlS(String imgurlS) {
        this.imgurlS = imgurlS;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public void setMc_widget_identifier(String mc_widget_identifier) {
        this.mc_widget_identifier = mc_widget_identifier;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setServicePush(ServicePushInfo servicePush) {
        this.servicePush = servicePush;
    }

    public void setShareRange(int shareRange) {
        this.shareRange = shareRange;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Serializable so that a sorted collection using this comparator can itself be serialized.
     */
    public static class ComparatorSort implements Comparator<ServiceMessageInfo>, Serializable {

        /**
         * Ascending by seq: with seq 2 and seq 5 the result is -3, so the article with seq 2 comes
         * first.
         */
        @Override
        public int compare(ServiceMessageInfo o1, ServiceMessageInfo o2) {
            //由低到高
            return o1.getSeq() - o2.getSeq();
        }
    }
}
