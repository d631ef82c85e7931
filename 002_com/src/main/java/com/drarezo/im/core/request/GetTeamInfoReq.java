/*
 * Builds the outgoing "get_team" request for the "team" service. The constructor stamps the
 * command id, the service id and a sequence number from SequenceGenerator, and build attaches a
 * GetTeamInfoParams as the request data. When Gson serializes the params, each field goes out
 * under its @SerializedName key ("id", "from", "fApp").
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class GetTeamInfoReq extends BaseInfo<GetTeamInfoReq.GetTeamInfoParams> {

    public final static String SID = "team";

    public final static String CID = "get_team";

    /**
     * Each instance asks SequenceGenerator for a sequence number exactly once, here, so a request
     * made through build carries the number taken at construction.
     */
    public GetTeamInfoReq() {
        this.setCid(CID);
        this.setSid(SID);
        this.setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Nothing is checked here, so a null argument is stored as null data and empty ids are sent as
     * given.
     */
    public static GetTeamInfoReq build(GetTeamInfoParams getTeamInfoParams) {
        GetTeamInfoReq req = new GetTeamInfoReq();
        req.setData(getTeamInfoParams);
        return req;
    }

    /**
     * The Java name teamId is written to JSON as "id", so code reading the payload must use that
     * key.
     */
    public static class GetTeamInfoParams {

        @SerializedName("id")
        public String teamId;// team id


        @SerializedName("from")
        public String from;// 当前用户id

        @SerializedName("fApp")
        public String fApp;

        public String getFrom() {
            return from;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getFApp() {
            return fApp;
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
