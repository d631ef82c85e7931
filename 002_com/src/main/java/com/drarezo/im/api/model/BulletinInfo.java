package com.drarezo.im.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * <pre>
 *      群公告
 * </pre>
 */
@DatabaseTable(tableName = "BulletinInfo")
public class BulletinInfo implements Serializable {
    @DatabaseField(id = true)
    public String bulletin_id;
    @DatabaseField(index = true)
    public String team_id;
    @DatabaseField
    public String account;
    @DatabaseField
    public String subject;
    @DatabaseField
    public String content;
    @DatabaseField
    public int status;
    @DatabaseField
    public long created_at;
    @DatabaseField
    public String updated_at;

    public String getBulletin_id() { return bulletin_id; }
    public void setBulletin_id(String bulletin_id) { this.bulletin_id = bulletin_id; }
    public String getTeam_id() { return team_id; }
    public void setTeam_id(String team_id) { this.team_id = team_id; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getCreated_at() { return created_at; }
    public void setCreated_at(long created_at) { this.created_at = created_at; }
    public String getUpdated_at() { return updated_at; }
    public void setUpdated_at(String updated_at) { this.updated_at = updated_at; }
}
