package com.drarezo.im.api.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImTextUtils;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;

import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.api.manager.SessionManager2;

/**
 * <pre>
 *      IM会话：会话列表中的一行
 * </pre>
 */
@DatabaseTable(tableName = "Session")
public class IMSession extends BaseDaoEnabled<IMSession, Integer> implements Serializable {

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;
    /**
     * 会话号
     */
    @DatabaseField(columnName = "sid", unique = true, index = true)
    public String sid;
    @DatabaseField(columnName = "name")
    public String name;
    /**
     * 对方id（单聊为用户，群聊为群号）
     */
    @DatabaseField(columnName = "uid")
    public String uid;
    /**
     * 最后一条消息时间
     */
    @DatabaseField(columnName = "last")
    public long last;
    @DatabaseField(columnName = "serviceNo")
    public String serviceNo;
    @DatabaseField(columnName = "groupId")
    public String groupId;
    @DatabaseField(columnName = "isShown")
    public boolean isShown;
    /**
     * 扩展字段，存json
     */
    @DatabaseField(columnName = "extra", dataType = DataType.LONG_STRING, useGetSet = true)
    public String extra;
    @DatabaseField(columnName = "isTop")
    public boolean isTop;
    @DatabaseField(columnName = "unread")
    public int unread;
    @DatabaseField(columnName = "hasAt")
    public boolean hasAt;
    /**
     * 聚合会话类型
     */
    @DatabaseField(columnName = "aid_type")
    public int aidType;
    @DatabaseField(columnName = "mute")
    public boolean mute;
    @DatabaseField(columnName = "weight")
    public int weight;
    @DatabaseField(columnName = "subTitle", dataType = DataType.LONG_STRING)
    public String subTitle;
    @DatabaseField(columnName = "draft", dataType = DataType.LONG_STRING)
    public String draft;
    @DatabaseField(columnName = "icon")
    public String icon;
    /**
     * 最后一条消息在db中的id
     */
    @DatabaseField(columnName = "msgId")
    public int msgId;
    @DatabaseField(columnName = "msgSendState")
    public int msgSendState;
    /**
     * 标记位，见 MessageBase 的 FLAG_*
     */
    @DatabaseField(columnName = "flags")
    public int flags;
    /**
     * {@link SidType#ordinal()}
     */
    @DatabaseField(columnName = "sidType")
    public int sidType;
    @DatabaseField(columnName = "appkey")
    public String appkey;

    /**
     * 会话最后一条消息，不入库
     */
    public transient IMMessage message;
    /**
     * 会话附带的对象（如群信息），不入库
     */
    public transient Object tag;
    /**
     * 内存中的扩展数据，不入库
     */
    public transient HashMap<String, Object> extraMap = new HashMap<>();
    /**
     * 新建、尚未入库的会话，不入库
     */
    public transient boolean isNew;

    public IMSession() {
    }

    /**
     * 已有的会话，或一个新建（isNew）的空会话
     */
    public static IMSession createIfNotExist(IMSession session) {
        if (session != null) {
            return session;
        }
        IMSession created = new IMSession();
        created.isNew = true;
        return created;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public long getLast() { return last; }
    public void setLast(long last) { this.last = last; }
    public String getServiceNo() { return serviceNo; }
    public void setServiceNo(String serviceNo) { this.serviceNo = serviceNo; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public boolean isShown() { return isShown; }
    public void setShown(boolean shown) { isShown = shown; }
    public String getExtra() { return extra; }
    /** 读库时也经这里：存着的 json 放回 extraMap（最新消息、mid、语言，SessionQuery.decorate 与助手会话读它们）；"clear" 之类不是 json 的不放 */
    public void setExtra(String extra) {
        this.extra = extra;
        try {
            HashMap<String, Object> stored = new Gson().fromJson(extra, HashMap.class);
            if (stored != null) {
                extraMap.putAll(stored);
            }
        } catch (JsonSyntaxException e) {
            // not json
        }
    }
    public boolean isTop() { return isTop; }
    public void setTop(boolean top) { isTop = top; }
    public int getUnread() { return unread; }
    public void setUnread(int unread) { this.unread = unread; }
    public boolean isHasAt() { return hasAt; }
    public void setHasAt(boolean hasAt) { this.hasAt = hasAt; }
    public int getAidType() { return aidType; }
    public void setAidType(int aidType) { this.aidType = aidType; }
    public boolean isMute() { return mute; }
    public void setMute(boolean mute) { this.mute = mute; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getDraft() { return draft; }
    public void setDraft(String draft) { this.draft = draft; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getMsgId() { return msgId; }
    public void setMsgId(int msgId) { this.msgId = msgId; }
    public int getMsgSendState() { return msgSendState; }
    public void setMsgSendState(int msgSendState) { this.msgSendState = msgSendState; }
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }
    public int getSidType() { return sidType; }
    public void setSidType(int sidType) { this.sidType = sidType; }
    public String getAppkey() { return appkey; }
    public void setAppkey(String appkey) { this.appkey = appkey; }
    public IMMessage getMessage() { return message; }
    public void setMessage(IMMessage message) { this.message = message; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public HashMap<String, Object> getExtraMap() { return extraMap; }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void removeFlag(int flag) {
        flags &= ~flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    /**
     * 会话号的类型
     */
    public SidType getType() {
        return ChatSessionManager.getInstance().getType(sid);
    }

    public boolean isUser() {
        return getType() == SidType.CONTACT;
    }

    public boolean isGroupAid() {
        return getType() == SidType.GROUP_AID;
    }

    public boolean isSNAid() {
        return getType() == SidType.SN_AID;
    }

    /**
     * 序列化为json
     */
    public String serial() {
        return new Gson().toJson(this);
    }

    public void createOrUpdate() throws SQLException {
        SessionManager2.getInstance().createOrUpdate(this);
    }

    /**
     * 通知会话列表刷新本会话
     */
    public void notifyChanged() {
        SessionManager2.getInstance().notifyChanged(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IMSession)) return false;
        return ImTextUtils.equals(sid, ((IMSession) o).sid);
    }

    @Override
    public int hashCode() {
        return sid == null ? 0 : sid.hashCode();
    }

    @Override
    public String toString() {
        return "IMSession{id=" + id + ", sid='" + sid + "', name='" + name + "', unread=" + unread + ", last=" + last + '}';
    }

    public static class Builder {
        private final IMSession session = new IMSession();

        public Builder id(int id) { session.id = id; return this; }
        public Builder sid(String sid) { session.sid = sid; return this; }
        public Builder name(String name) { session.name = name; return this; }
        public Builder uid(String uid) { session.uid = uid; return this; }
        public Builder last(long last) { session.last = last; return this; }
        public Builder serviceNo(String serviceNo) { session.serviceNo = serviceNo; return this; }
        public Builder groupId(String groupId) { session.groupId = groupId; return this; }
        public Builder isShown(boolean isShown) { session.isShown = isShown; return this; }
        public Builder extra(String extra) { session.extra = extra; return this; }
        public Builder isTop(boolean isTop) { session.isTop = isTop; return this; }
        public Builder unread(int unread) { session.unread = unread; return this; }
        public Builder hasAt(boolean hasAt) { session.hasAt = hasAt; return this; }
        public Builder aidType(int aidType) { session.aidType = aidType; return this; }
        public Builder mute(boolean mute) { session.mute = mute; return this; }
        public Builder weight(int weight) { session.weight = weight; return this; }
        public Builder subTitle(String subTitle) { session.subTitle = subTitle; return this; }
        public Builder draft(String draft) { session.draft = draft; return this; }
        public Builder icon(String icon) { session.icon = icon; return this; }
        public Builder msgId(int msgId) { session.msgId = msgId; return this; }
        public Builder msgSendState(int msgSendState) { session.msgSendState = msgSendState; return this; }
        public Builder flags(int flags) { session.flags = flags; return this; }
        public Builder sidType(int sidType) { session.sidType = sidType; return this; }
        public Builder appkey(String appkey) { session.appkey = appkey; return this; }
        public Builder message(IMMessage message) { session.message = message; return this; }

        public IMSession build() {
            return session;
        }
    }
}
