/*
 * Holds the payload for removing shared files from a team: the team id, the sender and their app,
 * the share-file ids and a file name. It is a plain Serializable holder with no command id,
 * service id or sequence number. Gson writes each field under its @SerializedName key.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RemoveTeamShareFileReq implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("from")
    public String from;


    //移除文件的 sf id
    @SerializedName("sharefiles")
    public List<Long> sharefiles;


    @SerializedName("fApp")
    public String fApp;


    //文件名
    @SerializedName("fName")
    public String fName;

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    /**
     * The accessors are named getShareFiles/setShareFiles, while the field and its JSON key are
     * "sharefiles".
     */
    public List<Long> getShareFiles() {
        return sharefiles;
    }

    public String getfApp() {
        return fApp;
    }

    public String getfName() {
        return fName;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show up in this
     * object.
     */
    public void setShareFiles(List<Long> sharefiles) {
        this.sharefiles = sharefiles;
    }


    public void setfApp(String fApp) {
        this.fApp = fApp;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }
}
