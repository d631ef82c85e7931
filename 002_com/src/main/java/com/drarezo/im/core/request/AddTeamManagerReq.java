/*
 * Request that adds managers to a team, sent as add_team_managers on service team. The constructor
 * sets the command, service and a sequence number from SequenceGenerator. The static Build method
 * attaches the payload, which Gson serializes under its annotated keys.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class AddTeamManagerReq extends BaseInfo<AddTeamManagerReq.AddTeamManagerData> {

    public static final String CID = "add_team_managers";
    public static final String SID = "team";

    /**
     * Stores the given payload as is; a null data object is passed straight to setData.
     */
    public static AddTeamManagerReq Build(AddTeamManagerData data){
        AddTeamManagerReq req = new AddTeamManagerReq();
        req.setData(data);
        return req;
    }

    /**
     * The sequence number is drawn here, so it is fixed when the request is created, not when it
     * is sent.
     */
    public AddTeamManagerReq() {
        super();
        setCid(CID);
        setSid(SID);
        setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Payload: "id" is the team, "from" the acting account, "accounts" the new managers and
     * "account_appkeys" their app keys. The two arrays are separate fields, and nothing here
     * checks that their lengths match.
     */
    public static class AddTeamManagerData{
        @SerializedName("id")
        public String teamId;
        @SerializedName("from")
        public String fromAccount;
        @SerializedName("accounts")
        public String[] accounts;
        @SerializedName("account_appkeys")
        public String[] accountAppkeys;
        @SerializedName("fApp")
        public String fApp;

        public String[] getAccountAppkeys() {
            return accountAppkeys;
        }

        public String[] getAccounts() {
            return accounts;
        }

        public String getFromAccount() {
            return fromAccount;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getFApp() {
            return fApp;
        }

        public void setAccountAppkeys(String[] accountAppkeys) {
            this.accountAppkeys = accountAppkeys;
        }

        public void setAccounts(String[] accounts) {
            this.accounts = accounts;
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
