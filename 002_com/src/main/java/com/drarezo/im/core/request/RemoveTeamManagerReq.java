/*
 * Builds the "remove_team_managers" request for the "team" service. The constructor stamps the
 * command id, the service id and a sequence number from SequenceGenerator. Build stores
 * RemoveTeamManagerParams as data. The params name the team and the current user, and list the
 * accounts to demote in "accounts" with their app keys in "account_appkeys".
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

/**
 * 移除管理员
 */
public class RemoveTeamManagerReq extends BaseInfo<RemoveTeamManagerReq.RemoveTeamManagerParams> {

    public final static String SID = "team";

    public final static String CID = "remove_team_managers";

    public RemoveTeamManagerReq() {
        this.setCid(CID);
        this.setSid(SID);
        this.setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Inside this method the local variable has the same name as the class. The call only creates
     * the request, sets its data and returns it.
     */
    public static RemoveTeamManagerReq Build(RemoveTeamManagerParams removeTeamManagerParams) {
        RemoveTeamManagerReq RemoveTeamManagerReq = new RemoveTeamManagerReq();
        RemoveTeamManagerReq.setData(removeTeamManagerParams);
        return RemoveTeamManagerReq;
    }

    public static class RemoveTeamManagerParams {

        @SerializedName("from")
        public String from;// 当前用户id

        @SerializedName("id")
        public String teamId;// team id

        /**
         * accounts and accountAppKeys are two separate arrays; nothing here checks that their
         * lengths match or that either is non-null.
         */
        @SerializedName("accounts")
        public String[] accounts;

        @SerializedName("account_appkeys")
        public String[] accountAppKeys;

        @SerializedName("fApp")
        public String fApp;


        public String[] getAccountAppKeys() {
            return accountAppKeys;
        }

        public String[] getAccounts() {
            return accounts;
        }

        public String getFrom() {
            return from;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getFApp() {
            return fApp;
        }

        /**
         * The setters store the caller's array reference, so later changes to that array show up
         * in the request.
         */
        public void setAccountAppKeys(String[] accountAppKeys) {
            this.accountAppKeys = accountAppKeys;
        }

        public void setAccounts(String[] accounts) {
            this.accounts = accounts;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setFApp(String fApp) {
            this.fApp = fApp;
        }
    }
}
