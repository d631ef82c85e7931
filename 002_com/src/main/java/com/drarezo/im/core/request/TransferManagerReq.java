/*
 * Builds the "transfer_managers" request for the "team" service. The constructor stamps the
 * command id, the service id and a sequence number from SequenceGenerator. Build stores
 * TransferManagerParams as data. The params name the team, the current user and the target user
 * with their apps, plus a leave flag; each is serialized under its @SerializedName key.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

/**
 * 转让群主
 */
public class TransferManagerReq extends BaseInfo<TransferManagerReq.TransferManagerParams> {

    public final static String SID = "team";

    public final static String CID = "transfer_managers";

    public TransferManagerReq() {
        this.setCid(CID);
        this.setSid(SID);
        this.setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * In this method the local variable has the same name as the class. Build creates the request,
     * sets the params and returns the request without checking them.
     */
    public static TransferManagerReq Build(TransferManagerParams transferManagerParams) {
        TransferManagerReq TransferManagerReq = new TransferManagerReq();
        TransferManagerReq.setData(transferManagerParams);
        return TransferManagerReq;
    }

    public static class TransferManagerParams {

        @SerializedName("from")
        public String from;// 当前用户id

        @SerializedName("id")
        public String teamId;// team id

        /**
         * leave is a primitive boolean, so it is sent as false unless it is set, and it can never
         * be absent or null.
         */
        @SerializedName("leave")
        public boolean leave;

        /**
         * to and toApp name the target user and that user's app; from and fApp do the same for the
         * current user.
         */
        @SerializedName("to")
        public String to;

        @SerializedName("fApp")
        public String fApp;

        @SerializedName("toApp")
        public String toApp;

        public String getFrom() {
            return from;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTo() {
            return to;
        }

        public String getToApp() {
            return toApp;
        }

        public String getFApp() {
            return fApp;
        }

        /**
         * The boolean getter is named getLeave instead of isLeave.
         */
        public boolean getLeave() {
            return leave;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setLeave(boolean leave) {
            this.leave = leave;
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
