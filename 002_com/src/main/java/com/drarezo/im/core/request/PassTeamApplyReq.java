/*
 * Builds the "pass_team_apply" request for the "team" service. It carries the team id, a ps
 * string, the approving user and the applicant, the applicant's nickname in the team, and the apps
 * on both sides. The constructor stamps the command id, the service id and a sequence number, and
 * build stores the params as data. PassTeamApply extends WithDeviceInfo, so Gson also serializes
 * any fields that class declares next to these.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

/**
 * 同意进群申请
 */
public class PassTeamApplyReq extends BaseInfo<PassTeamApplyReq.PassTeamApply> {

    public final static String SID = "team";

    public final static String CID = "pass_team_apply";

    public PassTeamApplyReq() {
        this.setCid(CID);
        this.setSid(SID);
        this.setSq(SequenceGenerator.getInstance().generateSq());
    }

    public static PassTeamApplyReq build(PassTeamApply passTeamApply) {
        PassTeamApplyReq passTeamApplyReq = new PassTeamApplyReq();
        passTeamApplyReq.setData(passTeamApply);
        return passTeamApplyReq;
    }

    /**
     * Unlike the other params classes in this package, this one has a superclass, so inherited
     * fields become part of the JSON data.
     */
    public static class PassTeamApply extends WithDeviceInfo{

        @SerializedName("id")
        public String id;// team id

        @SerializedName("ps")
        public String ps;

        @SerializedName("from")
        public String from;// 当前用户id

        @SerializedName("to")
        public String to;// 申请者id

        /**
         * The Java field nickName maps to the JSON key "nick_in_team", which differs from its
         * name.
         */
        @SerializedName("nick_in_team")
        public String nickName;// 昵称

        /**
         * toApp goes with to (the applicant) and fApp goes with from (the current user), so each
         * id can be paired with its app.
         */
        @SerializedName("toApp")
        public String toApp;

        @SerializedName("fApp")
        public String fApp;

        public String getFrom() {
            return from;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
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
         * The accessors use the getfApp/setfApp spelling rather than getFApp.
         */
        public String getfApp() {
            return fApp;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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

        public void setfApp(String fApp) {
            this.fApp = fApp;
        }
    }
}
