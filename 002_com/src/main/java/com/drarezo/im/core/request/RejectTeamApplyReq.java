/*
 * Builds the "reject_team_apply" request for the "team" service. The constructor stamps the
 * command id, the service id and a sequence number from SequenceGenerator. build stores the
 * RejectTeamApplyParams as data. The params name the team, the target user and that user's app, a
 * nickname in the team, a ps string, and the current user with their app, each under its
 * @SerializedName key.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class RejectTeamApplyReq extends BaseInfo<RejectTeamApplyReq.RejectTeamApplyParams> {

    public final static String SID = "team";

    public final static String CID = "reject_team_apply";

    public RejectTeamApplyReq() {
        this.setCid(CID);
        this.setSid(SID);
        this.setSq(SequenceGenerator.getInstance().generateSq());
    }

    public static RejectTeamApplyReq build(RejectTeamApplyParams params) {
        RejectTeamApplyReq rejectTeamApplyReq = new RejectTeamApplyReq();
        rejectTeamApplyReq.setData(params);
        return rejectTeamApplyReq;
    }

    /**
     * Unlike PassTeamApply, this class has no superclass, so only the fields declared here are
     * serialized.
     */
    public static class RejectTeamApplyParams {

        @SerializedName("id")
        public String teamId;// team id

        /**
         * nickInTeam uses the same JSON key, "nick_in_team", that the pass request uses for its
         * nickName field.
         */
        @SerializedName("nick_in_team")
        public String nickInTeam;

        @SerializedName("ps")
        public String ps;

        /**
         * to and toApp together name the target user and the app that user belongs to; from and
         * fApp do the same for the current user.
         */
        @SerializedName("to")
        public String to;

        @SerializedName("toApp")
        public String toApp;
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

        public String getNickInTeam() {
            return nickInTeam;
        }

        public String getPs() {
            return ps;
        }

        public String getTo() {
            return to;
        }

        public String getToApp() {
            return toApp;
        }

        /**
         * The accessors use the getFApp/setFApp spelling, unlike PassTeamApply's getfApp.
         */
        public String getFApp() {
            return fApp;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setNickInTeam(String nickInTeam) {
            this.nickInTeam = nickInTeam;
        }

        public void setPs(String ps) {
            this.ps = ps;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setToApp(String toApp) {
            this.toApp = toApp;
        }

        public void setFApp(String fApp) {
            this.fApp = fApp;
        }
    }
}
