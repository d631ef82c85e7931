/*
 * Serializable payload for adding a shared file to a team. Unlike the BaseInfo requests, it sets
 * no command, service or sequence number. from, id and fApp carry explicit JSON keys;
 * team_sharefile and fName have no annotation, so Gson uses the field names themselves as keys.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.TeamShareFile;

import java.io.Serializable;

public class AddTeamShareFileReq implements Serializable {
    @SerializedName("from")
    public String from;
    @SerializedName("id")
    public String id;
    public TeamShareFile team_sharefile;
    @SerializedName("fApp")
    public String fApp;
    public String fName;

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    /**
     * The accessor names use camel case (getTeamShareFile, setTeamShareFile) while the field keeps
     * its underscore.
     */
    public TeamShareFile getTeamShareFile() {
        return team_sharefile;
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

    public void setTeamShareFile(TeamShareFile team_sharefile) {
        this.team_sharefile = team_sharefile;
    }

    public void setfApp(String fApp) {
        this.fApp = fApp;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }
}
