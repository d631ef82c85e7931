/*
 * Request asking whether a shared file already exists in a team, sent as
 * check_team_sharefile_exist on service team. The constructor stamps the command, service and a
 * sequence number, and build creates the payload from two strings.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class CheckFileExistReq extends BaseInfo<CheckFileExistReq.CheckFileExistData> {

    public static final String CID = "check_team_sharefile_exist";
    public static final String SID = "team";

    /**
     * The second argument is named fileId here but is stored as taskId and sent as "task_id". For
     * example, build("t1", "f9") gives {"team_id":"t1","task_id":"f9"}.
     */
    public static CheckFileExistReq build(String teamId,String fileId) {
        CheckFileExistReq req = new CheckFileExistReq();
        CheckFileExistData data = new CheckFileExistData(teamId,fileId);
        req.setData(data);
        return req;
    }

    public CheckFileExistReq() {
        super();
        setCid(CID);
        setSid(SID);
        setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * This payload uses "team_id" instead of the "id" key that the other team requests use.
     */
    public static class CheckFileExistData{
        @SerializedName("team_id")
        public String teamId;
        @SerializedName("task_id")
        public String taskId;

        public CheckFileExistData(String teamId,String taskId){
            this.teamId = teamId;
            this.taskId = taskId;
        }
        public String getTaskId() {
            return taskId;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }
    }


}
