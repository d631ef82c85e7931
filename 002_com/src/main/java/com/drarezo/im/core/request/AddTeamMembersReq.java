/*
 * Request that adds members to a team, sent as add_team_members on service team. The constructor
 * stamps the command, service and a sequence number from SequenceGenerator, and Build attaches the
 * member payload. The payload extends WithDeviceInfo, so its inherited fields go out in the same
 * JSON object as the fields declared here.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class AddTeamMembersReq extends BaseInfo<AddTeamMembersReq.AddTeamMember> {

    public static final String CID = "add_team_members";
    public static final String SID = "team";

    /**
     * Attaches data without copying it or checking its fields.
     */
    public static AddTeamMembersReq Build(AddTeamMember data){
        AddTeamMembersReq req = new AddTeamMembersReq();
        req.setData(data);
        return req;
    }

    /**
     * Each instance calls generateSq once while it is constructed.
     */
    public AddTeamMembersReq() {
        super();
        setCid(CID);
        setSid(SID);
        setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Payload: "id" is the team, "from" the inviting account, plus "ps" and "fApp" strings. The
     * new members are listed in three arrays, "accounts", "account_appkeys" and
     * "account_nicknames", which are kept as separate fields.
     */
    public static class AddTeamMember extends WithDeviceInfo{
        @SerializedName("id")
        public String id;
        @SerializedName("from")
        public String from;
        @SerializedName("ps")
        public String ps;
        @SerializedName("fApp")
        public String fApp;

        @SerializedName("accounts")
        public String[] accounts;
        @SerializedName("account_appkeys")
        public String[] account_appkeys;
        @SerializedName("account_nicknames")
        public String[] account_nicknames;


        /**
         * Getter and setter names keep the underscores and lowercase of the field names, for
         * example getfApp and getAccount_appkeys.
         */
        public String[] getAccount_appkeys() {
            return account_appkeys;
        }

        public String[] getAccount_nicknames() {
            return account_nicknames;
        }

        public String[] getAccounts() {
            return accounts;
        }

        public String getFrom() {
            return from;
        }

        public String getId() {
            return id;
        }

        public String getPs() {
            return ps;
        }

        public String getfApp() {
            return fApp;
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

        public void setFrom(String from) {
            this.from = from;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPs(String ps) {
            this.ps = ps;
        }

        public void setfApp(String fApp) {
            this.fApp = fApp;
        }
    }
}
