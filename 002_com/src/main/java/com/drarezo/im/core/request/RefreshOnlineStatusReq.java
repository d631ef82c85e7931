/*
 * Builds the "refreshOnlineStatus" request for the "user" service, which carries arrays of user
 * accounts and app keys. The constructor sets the ids and a sequence number and writes an info
 * line to AppLogger. build then attaches the params.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.core.util.SequenceGenerator;

public class RefreshOnlineStatusReq extends BaseInfo<RefreshOnlineStatusReq.RefreshOnlineStatusParams> {

    public final static String SID = "user";

    public final static String CID = "refreshOnlineStatus";

    public RefreshOnlineStatusReq() {
        this.setCid(CID);
        this.setSid(SID);
        this.setSq(SequenceGenerator.getInstance().generateSq());
        // The log line is written from the constructor, so each build call logs exactly once, and
        // does so before any data is set.
        AppLogger.getInstance().info("prepare refreshOnlineStatus");
    }

    public static RefreshOnlineStatusReq build(RefreshOnlineStatusParams refreshOnlineStatusParams) {
        RefreshOnlineStatusReq refreshOnlineStatusReq = new RefreshOnlineStatusReq();
        refreshOnlineStatusReq.setData(refreshOnlineStatusParams);
        return refreshOnlineStatusReq;
    }

    public static class RefreshOnlineStatusParams {

        /**
         * The users and appkeys arrays are stored and sent exactly as set; nothing here checks
         * their lengths against each other or checks them for null.
         */
        @SerializedName("users")
        public String[] users;//批量用户帐户数组


        @SerializedName("appkeys")
        public String[] appKeys;


        public String[] getAppKeys() {
            return appKeys;
        }

        public String[] getUsers() {
            return users;
        }

        public void setAppKeys(String[] appKeys) {
            this.appKeys = appKeys;
        }

        public void setUsers(String[] users) {
            this.users = users;
        }
    }

}
