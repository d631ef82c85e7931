/*
 * Request that posts a bulletin to a team, sent as command add_team_bulletin on service team. The
 * constructor stamps the command, service and a sequence number from SequenceGenerator. build then
 * attaches the payload, whose fields Gson writes under the keys in their SerializedName
 * annotations.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.BulletinInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class AddTeamBulletinReq extends BaseInfo<AddTeamBulletinReq.AddTeamBulletinData> {

    public static final String CID = "add_team_bulletin";
    public static final String SID = "team";

    /**
     * Hands the caller's data object to setData; it does not fill or check any field.
     */
    public static AddTeamBulletinReq build(AddTeamBulletinData data) {
        AddTeamBulletinReq req = new AddTeamBulletinReq();
        req.setData(data);
        return req;
    }

    /**
     * Each construction calls generateSq once, so every request instance gets its own call to the
     * generator.
     */
    public AddTeamBulletinReq() {
        super();
        setCid(CID);
        setSid(SID);
        setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Payload: teamId goes out as "id", fromAccount as "from", and the bulletin as a nested
     * "team_bulletin" object.
     */
    public static class AddTeamBulletinData {
        @SerializedName("id")
        public String teamId;
        @SerializedName("from")
        public String fromAccount;
        @SerializedName("fApp")
        public String fApp;
        @SerializedName("team_bulletin")
        public BulletinInfo teamBulletin;

        public String getFromAccount() {
            return fromAccount;
        }

        public String getTeamId() {
            return teamId;
        }

        public BulletinInfo getTeamBulletin() {
            return teamBulletin;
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

        public void setTeamBulletin(BulletinInfo teamBulletin) {
            this.teamBulletin = teamBulletin;
        }

        public void setFApp(String fApp) {
            this.fApp = fApp;
        }
    }
}
