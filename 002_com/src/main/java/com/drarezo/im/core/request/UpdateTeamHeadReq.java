/*
 * Builds the "update_team_head" request for the "team" service. The constructor stamps the command
 * id, the service id and a sequence number from SequenceGenerator. Build stores
 * UpdateTeamHeadParams as data. The params carry the current user, the team id, that user's app
 * and a headInfo string, which is serialized under "headinfo".
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class UpdateTeamHeadReq extends BaseInfo<UpdateTeamHeadReq.UpdateTeamHeadParams> {

    public final static String SID = "team";

    public final static String CID = "update_team_head";

    public UpdateTeamHeadReq() {
        this.setCid(CID);
        this.setSid(SID);
        this.setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Each call makes a new request with its own call to generateSq; the params are stored
     * unchecked.
     */
    public static UpdateTeamHeadReq Build(UpdateTeamHeadParams updateTeamHeadParams) {
        UpdateTeamHeadReq updateTeamHeadReq = new UpdateTeamHeadReq();
        updateTeamHeadReq.setData(updateTeamHeadParams);
        return updateTeamHeadReq;
    }


    public static class UpdateTeamHeadParams {

        @SerializedName("from")
        public String from;// 当前用户id

        @SerializedName("id")
        public String teamId;// team id

        /**
         * headInfo is an opaque String here; no format is checked or built by this class.
         */
        @SerializedName("headinfo")
        public String headInfo;

        @SerializedName("fApp")
        public String fApp;

        public String getFrom() {
            return from;
        }

        public String getHeadInfo() {
            return headInfo;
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

        public void setHeadInfo(String headInfo) {
            this.headInfo = headInfo;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setFApp(String fApp) {
            this.fApp = fApp;
        }
    }
}
