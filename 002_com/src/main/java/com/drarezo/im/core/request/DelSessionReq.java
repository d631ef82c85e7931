/*
 * Request that deletes one or more chat sessions, sent as delSession on service user rather than
 * team. Build collects the session ids into the payload, and the constructor stamps the command,
 * service and a sequence number.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

import java.util.Arrays;
import java.util.List;

public class DelSessionReq extends BaseInfo<DelSessionReq.DelSessionData> {
    public static final String CID = "delSession";
    public static final String SID = "user";

    /**
     * Arrays.asList gives a fixed-size list backed by the varargs array; Build("a", "b") sends
     * {"sId":["a","b"]}, and a call with no ids sends an empty list.
     */
    public static DelSessionReq Build(String... sIds){
        DelSessionData delSessionData = new DelSessionData();
        delSessionData.setSessionIds(Arrays.asList(sIds));
        DelSessionReq delSessionReq = new DelSessionReq();
        delSessionReq.setData(delSessionData);
        return delSessionReq;
    }

    public DelSessionReq() {
        super();
        setCid(CID);
        setSid(SID);
        setSq(SequenceGenerator.getInstance().generateSq());
    }

    public static class DelSessionData{
        @SerializedName("sId")
        public List<String> sessionIds;

        public List<String> getSessionIds() {
            return sessionIds;
        }

        public void setSessionIds(List<String> sessionIds) {
            this.sessionIds = sessionIds;
        }
    }

}
