/*
 * Builds the "update_team" request for the "team" service. The constructor stamps the command id,
 * the service id and a sequence number from SequenceGenerator. build stores UpdateTeamParams as
 * data. The params carry the current user, that user's app and a whole TeamInfo, which Gson
 * serializes as a nested object under "team".
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.TeamInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class UpdateTeamReq extends BaseInfo<UpdateTeamReq.UpdateTeamParams> {

    public final static String SID = "team";

    public final static String CID = "update_team";

    public UpdateTeamReq() {
        this.setCid(CID);
        this.setSid(SID);
        this.setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * The params are stored as given, and the TeamInfo is kept by reference, so changes made
     * before serialization show up in the request.
     */
    public static UpdateTeamReq build(UpdateTeamParams updateTeamParams) {
        UpdateTeamReq req = new UpdateTeamReq();
        req.setData(updateTeamParams);
        return req;
    }

    public static class UpdateTeamParams {

        @SerializedName("from")
        public String from;// 当前用户id

        @SerializedName("team")
        public TeamInfo team;

        @SerializedName("fApp")
        public String fApp;

        public String getFrom() {
            return from;
        }

        public TeamInfo getTeam() {
            return team;
        }

        public String getFApp() {
            return fApp;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setTeam(TeamInfo team) {
            this.team = team;
        }

        public void setFApp(String fApp) {
            this.fApp = fApp;
        }
    }

}
