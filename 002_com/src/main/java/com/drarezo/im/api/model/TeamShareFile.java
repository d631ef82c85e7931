/*
 * Describes one file shared in a team, filled by Gson from JSON and passed as a Parcelable; it
 * implements Parcelable only, not Serializable. Values cross the parcel through writeToParcel and
 * the TeamShareFile(Parcel) constructor, which must keep the same field order.
 */
package com.drarezo.im.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.drarezo.util.AllToStringTypeAdapter;

public class TeamShareFile implements Parcelable {

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel, and it delegates to
     * TeamShareFile(Parcel).
     */
    public static final Creator<TeamShareFile> CREATOR = new Creator<TeamShareFile>() {
        public TeamShareFile createFromParcel(Parcel source) {
            return new TeamShareFile(source);
        }

        public TeamShareFile[] newArray(int size) {
            return new TeamShareFile[size];
        }
    };
    public String account;
    public String accountApp;
    public String accountName;
    public long created_at;
    public String file_name;
    public long file_size;
    public long sharefile_id;
    public int status;
    public String team_id;
    /**
     * Read from the JSON key team_name rather than from the field's own name.
     */
    @SerializedName(value = "team_name")
    public String teamName;
    /**
     * Unlike created_at, which is a long, updated_at is kept as a String and parceled unparsed.
     */
    public String updated_at;
    /**
     * Gson reads task_id through AllToStringTypeAdapter.
     */
    @JsonAdapter(AllToStringTypeAdapter.class)
    public String task_id;

    public TeamShareFile() {
    }

    public String getAccount() {
        return account;
    }

    public String getAccountApp() {
        return accountApp;
    }

    public String getAccountName() {
        return accountName;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getFile_name() {
        return file_name;
    }

    public long getFile_size() {
        return file_size;
    }

    public long getSharefile_id() {
        return sharefile_id;
    }

    public int getStatus() {
        return status;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountApp(String accountApp) {
        this.accountApp = accountApp;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public void setSharefile_id(long sharefile_id) {
        this.sharefile_id = sharefile_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 12 fields in an order that differs from their declaration, with task_id before
     * team_id and teamName last. The constructor reads them in exactly this order, so a new field
     * must go at the same position in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.accountApp);
        dest.writeString(this.accountName);
        dest.writeLong(this.created_at);
        dest.writeString(this.file_name);
        dest.writeLong(this.file_size);
        dest.writeLong(this.sharefile_id);
        dest.writeInt(this.status);
        dest.writeString(this.task_id);
        dest.writeString(this.team_id);
        dest.writeString(this.updated_at);
        dest.writeString(this.teamName);
    }

    /**
     * Reads fields back in writeToParcel's order. A mismatch would give later fields the wrong
     * values or misread a long as a string.
     */
    public TeamShareFile(Parcel in) {
        this.account = in.readString();
        this.accountApp = in.readString();
        this.accountName = in.readString();
        this.created_at = in.readLong();
        this.file_name = in.readString();
        this.file_size = in.readLong();
        this.sharefile_id = in.readLong();
        this.status = in.readInt();
        this.task_id = in.readString();
        this.team_id = in.readString();
        this.updated_at = in.readString();
        this.teamName = in.readString();
    }
}
