/*
 * Represents one team as a single model: Gson reads it from JSON, ORMLite stores it in the
 * TeamInfo table keyed by team_id, and it travels as a Parcelable. equals and hashCode both use
 * team_id alone, so collections treat two instances with the same id as one team whatever their
 * other fields. modifyTime scales the three timestamp fields up by 1000 when they look short, and
 * recoverOriginalTime scales back values of 13 or more digits. Tags live in transient, unannotated
 * fields that neither the database nor the parcel carries.
 */
package com.drarezo.im.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.drarezo.im.api.type.TeamJoinMode;
import com.drarezo.util.AllToStringTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@DatabaseTable(tableName = "TeamInfo")
public class TeamInfo implements Serializable, Parcelable {
    /**
     * Android uses this CREATOR to rebuild instances. It delegates to TeamInfo(Parcel), which must
     * read fields in the order writeToParcel wrote them.
     */
    public static final Creator<TeamInfo> CREATOR = new Creator<TeamInfo>() {
        public TeamInfo createFromParcel(Parcel source) {
            return new TeamInfo(source);
        }

        public TeamInfo[] newArray(int size) {
            return new TeamInfo[size];
        }
    };
    @DatabaseField
    public String announcement;
    @DatabaseField
    public String join_mode;
    /**
     * Primary key of the table, so ORMLite finds, updates and deletes rows by this value. equals
     * and hashCode also depend on it being set.
     */
    @DatabaseField(id = true)
    public String team_id;
    @DatabaseField
    public String app_key;
    @DatabaseField
    public String type;// 群组类型
    @DatabaseField
    public String name;// 群组名称
    @DatabaseField
    public String intro;// 群简介
    @DatabaseField
    public String owner;// 群主
    @DatabaseField
    public int level;// 群等级
    @DatabaseField
    public int member_num;// 群成员数
    @DatabaseField
    public String headinfo; // 群主头像
    @DatabaseField
    public String custom; // 自定义消息
    /**
     * Read from the JSON key server_custom but stored in the column named server_sustom, so raw
     * queries on this field must use that column name.
     */
    @SerializedName("server_custom")
    @JsonAdapter(AllToStringTypeAdapter.class)
    @DatabaseField(columnName = "server_sustom")
    public String server_custom; // 自定义消息
    /**
     * The JSON key client_custom maps onto the camel-case field clientCustom; Gson reads it
     * through AllToStringTypeAdapter, the same as server_custom.
     */
    @SerializedName("client_custom")
    @JsonAdapter(AllToStringTypeAdapter.class)
    @DatabaseField(columnName = "client_custom")
    public String clientCustom; // 自定义消息

    @DatabaseField
    public long created_at; // 创建时间
    @DatabaseField
    public int inviterule;// 邀请规则 1:允许所有成员邀请、2:群主、管理权限
    @DatabaseField
    public long member_updated_at; // 成员更新时间
    @DatabaseField
    public long updated_at; // 资料更新时间
    @DatabaseField
    public boolean valid; // 是否有效(群是否已解散)
    @DatabaseField
    public boolean enable_member_invite; // 普通用户是否可以邀请入群
    @DatabaseField
    public int max_admin_count; // 允许最多管理员个数
    @DatabaseField
    public String taskmng_id;//任务管理号
    @DatabaseField
    @Deprecated
    public boolean hideTeamTips;//是否隐藏群tips
    @DatabaseField
    public String ownerApp;
    @DatabaseField
    public long queryMembersTimestamp;//群成员信息更新时间
    /**
     * ORMLite stores each list as one Java-serialized value in a single column, while the parcel
     * carries it as a string list instead.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<String> topAccount;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<String> topAppkey;
    @DatabaseField
    public int business_type;

    /**
     * A single untyped tag kept apart from the int-keyed tags. Being transient and not a database
     * field, it is never stored or parceled.
     */
    public transient Object mTag = null;
    public transient Map<Integer, Object> mKeyedTags;//需要保存的自定义数据(不经过数据库存储)

    public TeamInfo() {
    }

    /**
     * Counts a value as short when its decimal text has fewer than 13 characters. A 10-digit value
     * is short, but after being multiplied by 1000 it has 13 digits and is no longer short. 0 and
     * negative values are judged by their text too, so 0 and -1 both count as short.
     */
    private boolean isValidTime(long time) {
        return String.valueOf(time).length() < 13;
    }

    /**
     * Creates the map lazily with room for 2 entries, so teams without keyed tags carry no map; a
     * repeated key replaces the earlier tag.
     */
    private void setKeyedTag(int key, Object tag) {
        if (mKeyedTags == null) {
            mKeyedTags = new HashMap<Integer, Object>(2);
        }
        mKeyedTags.put(key, tag);
    }


    /**
     * Each constant carries its join_mode string, but getJoinModeType resolves join_mode through
     * TeamJoinMode rather than through this enum.
     */
    public enum JoinMode {

        /**
         * 群验证方式 noVerify:直接加入 needVerify:需要验证  rejectAll:禁止加群
         **/
        NO_VERIFY("noVerify"),
        NEED_VERIFY("needVerify"),
        REJECT_ALL("rejectAll");

        public String value;

        JoinMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }


    /**
     * Compares team_id only and ignores every other field. It needs team_id set on this instance,
     * or it throws NullPointerException; an argument whose team_id is null just yields false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TeamInfo) {
            return team_id.equals(((TeamInfo) o).team_id);
        } else {
            return false;
        }
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getApp_key() {
        return app_key;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public String getClientCustom() {
        return clientCustom;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getCustom() {
        return custom;
    }

    public String getHeadinfo() {
        return headinfo;
    }

    public String getIntro() {
        return intro;
    }

    public int getInviterule() {
        return inviterule;
    }

    public TeamJoinMode getJoinModeType() {
        return TeamJoinMode.getType(join_mode);
    }

    public String getJoin_mode() {
        return join_mode;
    }

    public int getLevel() {
        return level;
    }

    public int getMax_admin_count() {
        return max_admin_count;
    }

    public int getMember_num() {
        return member_num;
    }

    public long getMember_updated_at() {
        return member_updated_at;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwnerApp() {
        return ownerApp;
    }

    public long getQueryMembersTimestamp() {
        return queryMembersTimestamp;
    }

    public String getServer_custom() {
        return server_custom;
    }

    public Object getTag() {
        return mTag;
    }

    public String getTaskmng_id() {
        return taskmng_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public ArrayList<String> getTopAccount() {
        return topAccount;
    }

    public ArrayList<String> getTopAppkey() {
        return topAppkey;
    }

    public String getType() {
        return type;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    /**
     * Matches equals, since the same team_id gives the same hash, so a HashSet or HashMap keeps
     * one entry per team; team_id must be non-null here too.
     */
    @Override
    public int hashCode() {
        return team_id.hashCode();
    }

    /**
     * True for any positive business_type, so a team where isDepartGroup holds (value 10) is
     * always counted here as well.
     */
    public boolean isDepartAndCustom() {
        return business_type > 0;
    }


    public boolean isDepartGroup() {
        return business_type == 10;
    }

    public boolean isEnable_member_invite() {
        return enable_member_invite;
    }

    public boolean isHideTeamTips() {
        return hideTeamTips;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Multiplies created_at, member_updated_at and updated_at by 1000 each, when isValidTime finds
     * them short. A 10-digit value becomes 13 digits, so a second call leaves it alone. A value of
     * 9 or fewer digits is still under 13 digits after one call and would be multiplied again on
     * the next. Zero stays zero.
     */
    public void modifyTime() {

        if (isValidTime(created_at)) {
            created_at = created_at * 1000;
        }

        if (isValidTime(member_updated_at)) {
            member_updated_at = member_updated_at * 1000;
        }

        if (isValidTime(updated_at)) {
            updated_at = updated_at * 1000;
        }
    }

    /**
     * Divides by 1000 each timestamp with 13 or more characters, which undoes modifyTime for
     * values that started with 10 to 12 digits. Integer division drops the last three digits, so
     * 1234567890123 becomes 1234567890.
     */
    public void recoverOriginalTime() {
        if (!isValidTime(created_at)) {
            created_at = created_at / 1000;
        }

        if (!isValidTime(member_updated_at)) {
            member_updated_at = member_updated_at / 1000;
        }

        if (!isValidTime(updated_at)) {
            updated_at = updated_at / 1000;
        }
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public void setClientCustom(String clientCustom) {
        this.clientCustom = clientCustom;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setEnable_member_invite(boolean enable_member_invite) {
        this.enable_member_invite = enable_member_invite;
    }

    public void setHeadinfo(String headinfo) {
        this.headinfo = headinfo;
    }

    public void setHideTeamTips(boolean hideTeamTips) {
        this.hideTeamTips = hideTeamTips;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setInviterule(int inviterule) {
        this.inviterule = inviterule;
    }

    public void setJoin_mode(String join_mode) {
        this.join_mode = join_mode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMax_admin_count(int max_admin_count) {
        this.max_admin_count = max_admin_count;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public void setMember_updated_at(long member_updated_at) {
        this.member_updated_at = member_updated_at;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setOwnerApp(String ownerApp) {
        this.ownerApp = ownerApp;
    }

    public void setQueryMembersTimestamp(long queryMembersTimestamp) {
        this.queryMembersTimestamp = queryMembersTimestamp;
    }

    public void setServer_custom(String server_custom) {
        this.server_custom = server_custom;
    }

    public void setTag(Object mTag) {
        this.mTag = mTag;
    }


    public void setTaskmng_id(String taskmng_id) {
        this.taskmng_id = taskmng_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTopAccount(ArrayList<String> topAccount) {
        this.topAccount = topAccount;
    }

    public void setTopAppkey(ArrayList<String> topAppkey) {
        this.topAppkey = topAppkey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 28 database fields in a fixed order that TeamInfo(Parcel) reads back one for one.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * value. Booleans go as a byte 1 or 0, and the two lists go through writeStringList. Neither
     * tag field is written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.team_id);
        dest.writeString(this.app_key);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.intro);
        dest.writeString(this.announcement);
        dest.writeString(this.join_mode);
        dest.writeString(this.owner);
        dest.writeInt(this.level);
        dest.writeInt(this.member_num);
        dest.writeString(this.headinfo);
        dest.writeString(this.custom);
        dest.writeString(this.server_custom);
        dest.writeString(this.clientCustom);
        dest.writeLong(this.created_at);
        dest.writeInt(this.inviterule);
        dest.writeLong(this.member_updated_at);
        dest.writeLong(this.updated_at);
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enable_member_invite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.max_admin_count);
        dest.writeString(this.taskmng_id);
        dest.writeByte(this.hideTeamTips ? (byte) 1 : (byte) 0);
        dest.writeString(this.ownerApp);
        dest.writeLong(this.queryMembersTimestamp);
        dest.writeStringList(this.topAccount);
        dest.writeStringList(this.topAppkey);
        dest.writeInt(this.business_type);
    }

    /**
     * Returns null both when no keyed tag was ever set and when the key is absent, so a stored
     * null looks the same as a missing one.
     */
    public Object getTag(int key) {
        if (mKeyedTags != null) return mKeyedTags.get(key);
        return null;
    }

    public void setTag(int key, Object tag) {
        setKeyedTag(key, tag);
    }

    /**
     * Must mirror writeToParcel exactly. mTag and mKeyedTags stay at their defaults, so tags set
     * before parceling are absent on the receiving side.
     */
    public TeamInfo(Parcel in) {
        this.team_id = in.readString();
        this.app_key = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.intro = in.readString();
        this.announcement = in.readString();
        this.join_mode = in.readString();
        this.owner = in.readString();
        this.level = in.readInt();
        this.member_num = in.readInt();
        this.headinfo = in.readString();
        this.custom = in.readString();
        this.server_custom = in.readString();
        this.clientCustom = in.readString();
        this.created_at = in.readLong();
        this.inviterule = in.readInt();
        this.member_updated_at = in.readLong();
        this.updated_at = in.readLong();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.valid = in.readByte() != 0;
        this.enable_member_invite = in.readByte() != 0;
        this.max_admin_count = in.readInt();
        this.taskmng_id = in.readString();
        this.hideTeamTips = in.readByte() != 0;
        this.ownerApp = in.readString();
        this.queryMembersTimestamp = in.readLong();
        // createStringArrayList returns null for a list written as null, so topAccount and
        // topAppkey can still be null after unparceling.
        this.topAccount = in.createStringArrayList();
        this.topAppkey = in.createStringArrayList();
        this.business_type = in.readInt();
    }
}
