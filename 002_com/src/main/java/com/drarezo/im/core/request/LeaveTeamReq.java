/*
 * Builds the "leave_team" request for the "team" service. The constructor sets the command id, the
 * service id and a sequence number from SequenceGenerator. build attaches a LeaveTeamParams, which
 * names the team by "id" together with the leaving user and that user's app.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class LeaveTeamReq extends BaseInfo<LeaveTeamReq.LeaveTeamParams> {

    public final static String SID = "team";

    public final static String CID = "leave_team";

    public LeaveTeamReq() {
        this.setCid(CID);
        this.setSid(SID);
        this.setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Each call creates a new request and so takes a new sequence number; the params object is
     * stored as given, even if it is null.
     */
    public static LeaveTeamReq build(LeaveTeamParams leaveTeamParams) {
        LeaveTeamReq req = new LeaveTeamReq();
        req.setData(leaveTeamParams);
        return req;
    }


    public static class LeaveTeamParams {

        @SerializedName("id")
        public String teamId;// team id


        @SerializedName("from")
        public String from;// 当前用户id

        @SerializedName("fApp")
        public String fApp;

        public String getFrom() {
            return from;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getFApp() {
            return fApp;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setFApp(String fApp) {
            this.fApp = fApp;
        }
    }

}
