/*
 * Request for the user's team list, sent as get_teams on service team. The constructor stamps the
 * command, service and a sequence number, and logs "prepare get_teams". Build attaches a payload
 * of account, app key, team type and time tag.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.core.util.SequenceGenerator;

public class GetGroupListReq extends BaseInfo<GetGroupListReq.GetGroupListData> {
    public static final String CID = "get_teams";
    public static final String SID = "team";

    public static GetGroupListReq Build(GetGroupListData data){
        GetGroupListReq req = new GetGroupListReq();
        req.setData(data);
        return req;
    }

    public GetGroupListReq() {
        super();
        setCid(CID);
        setSid(SID);
        setSq(SequenceGenerator.getInstance().generateSq());
        // Logged on every construction, so each request built writes one line, whether or not it
        // is sent.
        AppLogger.getInstance().i("prepare get_teams");
    }

    /**
     * The type field starts as "group", so a payload without a setType call asks for that type.
     */
    public static class GetGroupListData {
        @SerializedName("from")
        public String fromAccount;
        //应用key
        @SerializedName("app_key")
        public String appKey;
        //群类型
        @SerializedName("type")
        public String type = "group";
        //时间戳
        @SerializedName("timetag")
        public String timeTag;

        public String getAppKey() {
            return appKey;
        }

        public String getFromAccount() {
            return fromAccount;
        }

        public String getTimeTag() {
            return timeTag;
        }

        public String getType() {
            return type;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setFromAccount(String fromAccount) {
            this.fromAccount = fromAccount;
        }

        public void setTimeTag(String timeTag) {
            this.timeTag = timeTag;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
