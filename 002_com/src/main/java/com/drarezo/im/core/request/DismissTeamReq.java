/*
 * Request that dismisses a team, sent as dismiss_team on service team. The constructor stamps the
 * command, service and a sequence number from SequenceGenerator. build attaches a payload naming
 * the team, the acting account and fApp.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class DismissTeamReq extends BaseInfo<DismissTeamReq.DismissTeamData> {

    public static final String CID = "dismiss_team";
    public static final String SID = "team";

    /**
     * Stores the caller's payload object as is.
     */
    public static DismissTeamReq build(DismissTeamData data) {
        DismissTeamReq req = new DismissTeamReq();
        req.setData(data);
        return req;
    }

    public DismissTeamReq() {
        super();
        setCid(CID);
        setSid(SID);
        setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Payload: teamId goes out as "id", fromAccount as "from", and fApp unchanged.
     */
    public static class DismissTeamData{
        @SerializedName("id")
        public String teamId;
        @SerializedName("from")
        public String fromAccount;
        @SerializedName("fApp")
        public String fApp;

        public String getFromAccount() {
            return fromAccount;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getFApp() {
            return fApp;
        }

        public void setFromAccount(String fromAccount) {
            this.fromAccount = fromAccount;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setFApp(String fApp) {
            this.fApp = fApp;
        }
    }
}
