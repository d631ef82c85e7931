package com.drarezo.im.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * <pre>
 *      群成员
 * </pre>
 */
@DatabaseTable(tableName = "Member")
public class Member implements Serializable {
    public static final String ROLE_OWNER = "1";
    public static final String ROLE_MANAGER = "2";
    public static final String ROLE_NORMAL = "3";

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(index = true)
    public String team_id;
    @DatabaseField
    public String account;
    @DatabaseField
    public String accountApp;
    @DatabaseField
    public String nick_in_team;
    /**
     * 1 群主，2 管理员，3 普通成员
     */
    @DatabaseField
    public String role;
    @DatabaseField
    public String status;
    @DatabaseField
    public String joined_at;
    @DatabaseField
    public String updated_at;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTeam_id() { return team_id; }
    public void setTeam_id(String team_id) { this.team_id = team_id; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getAccountApp() { return accountApp; }
    public void setAccountApp(String accountApp) { this.accountApp = accountApp; }
    public String getNick_in_team() { return nick_in_team; }
    public void setNick_in_team(String nick_in_team) { this.nick_in_team = nick_in_team; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getJoined_at() { return joined_at; }
    public void setJoined_at(String joined_at) { this.joined_at = joined_at; }
    public String getUpdated_at() { return updated_at; }
    public void setUpdated_at(String updated_at) { this.updated_at = updated_at; }

    public boolean isOwner() {
        return ROLE_OWNER.equals(role);
    }

    public boolean isManager() {
        return ROLE_MANAGER.equals(role);
    }

    /** A plain member: neither the owner nor a manager. */
    public boolean isGroupMember() {
        return ROLE_NORMAL.equals(role);
    }

    @Override
    public String toString() {
        return "Member{team_id='" + team_id + "', account='" + account + "', role='" + role + "'}";
    }
}
