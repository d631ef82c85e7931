/*
 * Request that creates a team, sent as create_team on service team. The constructor stamps the
 * command, service and a sequence number from SequenceGenerator, and Build attaches the payload.
 * The payload nests the team description as a TeamInfo object and lists the first members in three
 * separate arrays.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.TeamInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class CreateTeamReq extends BaseInfo<CreateTeamReq.CreateTeam> {
    public static final String CID = "create_team";
    public static final String SID = "team";

    /**
     * Wraps the given payload without checking its fields.
     */
    public static CreateTeamReq Build(CreateTeam data){
        CreateTeamReq req = new CreateTeamReq();
        req.setData(data);
        return req;
    }

    public CreateTeamReq() {
        super();
        setCid(CID);
        setSid(SID);
        setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Extends WithDeviceInfo, so inherited fields share the JSON object. It has no "from" or
     * "fApp" field of its own; the team goes under "team" and the members under "accounts",
     * "account_appkeys" and "account_nicknames".
     */
    public static class CreateTeam extends WithDeviceInfo{
        @SerializedName("team")
        public TeamInfo team;
        @SerializedName("ps")
        public String ps;
        @SerializedName("accounts")
        public String[] accounts;
        @SerializedName("account_appkeys")
        public String[] account_appkeys;
        @SerializedName("account_nicknames")
        public String[] account_nicknames;


        public String[] getAccount_appkeys() {
            return account_appkeys;
        }

        public String[] getAccount_nicknames() {
            return account_nicknames;
        }

        public String[] getAccounts() {
            return accounts;
        }

        public String getPs() {
            return ps;
        }

        public TeamInfo getTeam() {
            return team;
        }

        public void setAccount_appkeys(String[] account_appkeys) {
            this.account_appkeys = account_appkeys;
        }

        public void setAccount_nicknames(String[] account_nicknames) {
            this.account_nicknames = account_nicknames;
        }

        public void setAccounts(String[] accounts) {
            this.accounts = accounts;
        }

        public void setPs(String ps) {
            this.ps = ps;
        }

        public void setTeam(TeamInfo team) {
            this.team = team;
        }
    }
}
