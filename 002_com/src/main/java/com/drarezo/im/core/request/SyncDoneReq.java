/*
 * Builds the "syncDone" request for the "sync" service. The constructor sets the ids and a
 * sequence number and logs "prepare syncDone". There is no factory, so callers attach a
 * SyncDoneParams themselves, through the setData that BaseInfo subclasses use.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.core.util.SequenceGenerator;

/**
 * 同步完成
 */

public class SyncDoneReq extends BaseInfo<SyncDoneReq.SyncDoneParams> {

    public final static String SID = "sync";

    public final static String CID = "syncDone";

    public SyncDoneReq() {
        this.setCid(CID);
        this.setSid(SID);
        this.setSq(SequenceGenerator.getInstance().generateSq());
        // The log line is written on each construction, before any data is attached.
        AppLogger.getInstance().info("prepare syncDone");
    }

    public static class SyncDoneParams {

        /**
         * Both timestamps are boxed Long, so either one may be null, unlike the primitive long
         * timestamp in SendMsgBody.
         */
        @SerializedName("timestamp")
        public Long timestamp;

        /**
         * The Java name cacheTimestamp maps to the JSON key "setCacheTimestamp".
         */
        @SerializedName("setCacheTimestamp")
        public Long cacheTimestamp;

        public Long getCacheTimestamp() {
            return cacheTimestamp;
        }

        public Long getTimestamp() {
            return timestamp;
        }

        public void setCacheTimestamp(Long cacheTimestamp) {
            this.cacheTimestamp = cacheTimestamp;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }
    }

}
