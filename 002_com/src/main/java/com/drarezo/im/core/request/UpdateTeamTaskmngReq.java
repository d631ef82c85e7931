/*
 * Builds the request that updates a team task by its taskmng id, sent with command
 * "update_team_taskmng" to service "team". Each new instance stamps its cid, sid and a fresh
 * sequence number, and build wraps a TaskmngBody as the request's data. TaskmngBody is the
 * payload, whose fields Gson writes under the keys given in @SerializedName.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

/**
 * 根据taskmng_id更新任务状态
 */
public class UpdateTeamTaskmngReq extends BaseInfo<UpdateTeamTaskmngReq.TaskmngBody> {

    public static final String CID = "update_team_taskmng";
    public static final String SID = "team";

    public UpdateTeamTaskmngReq() {
        setCid(CID);
        setSid(SID);
        // Each instance draws its own sequence number, so two requests built from the same body
        // still carry different sq values.
        setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Puts the body in by reference; nothing is copied or checked, so null fields go out as they
     * are.
     */
    public static UpdateTeamTaskmngReq build(TaskmngBody taskmng) {

        UpdateTeamTaskmngReq req = new UpdateTeamTaskmngReq();
        req.setData(taskmng);
        return req;

    }

    public static class TaskmngBody {

        /**
         * The Java name differs from the wire key: the JSON key stays "id" when the field is
         * renamed, and only a change to the annotation alters the payload.
         */
        @SerializedName("id")
        public String requestId;
        @SerializedName("from")
        public String from;
        @SerializedName("taskmng_id")
        public String taskmngId;
        @SerializedName("fApp")
        public String fApp;

        public String getFrom() {
            return from;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getTaskmngId() {
            return taskmngId;
        }

        public String getFApp() {
            return fApp;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setTaskmngId(String taskmngId) {
            this.taskmngId = taskmngId;
        }

        public void setFApp(String fApp) {
            this.fApp = fApp;
        }
    }
}
