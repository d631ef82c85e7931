/*
 * Builds the "get_team_members" request for the "team" service. The constructor sets the command
 * and service ids and pulls a sequence number from SequenceGenerator. The static Build factory
 * then stores a GetTeamMembersParams as the data. The params hold the team id, a time tag, the
 * requesting user and that user's app, each serialized under its @SerializedName key.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

/**
 * 获取团队成员
 */
public class GetTeamMembersReq extends BaseInfo<GetTeamMembersReq.GetTeamMembersParams> {

    public final static String SID = "team";

    public final static String CID = "get_team_members";

    public GetTeamMembersReq() {
        this.setCid(CID);
        this.setSid(SID);
        this.setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * The factory name is capitalized, unlike build in the get_team, leave_team and update_team
     * requests, so callers must use Build here. The argument is stored without a null check.
     */
    public static GetTeamMembersReq Build(GetTeamMembersParams getTeamMembersParams) {
        GetTeamMembersReq sendMsgReq = new GetTeamMembersReq();
        sendMsgReq.setData(getTeamMembersParams);
        return sendMsgReq;
    }

    public static class GetTeamMembersParams {

        @SerializedName("id")
        public String teamId;// team id

        /**
         * timeTag is carried as an opaque String; this class neither parses nor validates it.
         */
        @SerializedName("timeTag")
        public String timeTag;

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


        public String getTimeTag() {
            return timeTag;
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


        public void setTimeTag(String timeTag) {
            this.timeTag = timeTag;
        }

        public void setFApp(String fApp) {
            this.fApp = fApp;
        }
    }

}
