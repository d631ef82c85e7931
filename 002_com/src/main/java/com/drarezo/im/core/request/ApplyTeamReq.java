/*
 * Request to apply to join a team, sent as apply_team on service team. The constructor stamps the
 * command, service and a sequence number from SequenceGenerator, and Build attaches the applicant
 * payload. The payload inherits from WithDeviceInfo, so those inherited fields are serialized
 * alongside the ones declared here.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class ApplyTeamReq extends BaseInfo<ApplyTeamReq.ApplyTeam> {

    public static final String CID = "apply_team";
    public static final String SID = "team";

    /**
     * Wraps the given payload in a new request; the payload is not copied or checked.
     */
    public static ApplyTeamReq Build(ApplyTeam data){
        ApplyTeamReq applyTeamReq = new ApplyTeamReq();
        applyTeamReq.setData(data);
        return applyTeamReq;
    }

    /**
     * The sequence number comes from a single generateSq call made during construction.
     */
    public ApplyTeamReq() {
        super();
        setCid(CID);
        setSid(SID);
        setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Payload: "id" names the team, "from" the applicant, "ps" and "nick_in_team" are free
     * strings, and "fApp" is passed through unchanged.
     */
    public static class ApplyTeam extends WithDeviceInfo{
        @SerializedName("id")
        public String id;
        @SerializedName("from")
        public String from;
        @SerializedName("ps")
        public String ps;
        @SerializedName("nick_in_team")
        public String nick_in_team;

        @SerializedName("fApp")
        public String fApp;

        public String getFrom() {
            return from;
        }

        public String getId() {
            return id;
        }

        public String getNick_in_team() {
            return nick_in_team;
        }

        public String getPs() {
            return ps;
        }

        public String getfApp() {
            return fApp;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNick_in_team(String nick_in_team) {
            this.nick_in_team = nick_in_team;
        }

        public void setPs(String ps) {
            this.ps = ps;
        }

        public void setfApp(String fApp) {
            this.fApp = fApp;
        }
    }
}
