/*
 * Request for a page of a team's bulletins, sent as get_team_bulletin_list on service team. The
 * constructor stamps the command, service and a sequence number from SequenceGenerator. build
 * attaches the paging payload.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.BaseInfo;

import app.eventbus.im.core.util.SequenceGenerator;

public class GetTeamBulletinReq extends BaseInfo<GetTeamBulletinReq.GetTeamBulletinData> {

    public static final String CID = "get_team_bulletin_list";
    public static final String SID = "team";

    /**
     * Attaches the payload without checking the page values.
     */
    public static GetTeamBulletinReq build(GetTeamBulletinData data) {
        GetTeamBulletinReq req = new GetTeamBulletinReq();
        req.setData(data);
        return req;
    }

    public GetTeamBulletinReq() {
        super();
        setCid(CID);
        setSid(SID);
        setSq(SequenceGenerator.getInstance().generateSq());
    }

    /**
     * Payload: "id" is the team, "from" the account, and "pageno" and "pagesize" pick the page.
     */
    public static class GetTeamBulletinData{
        @SerializedName("id")
        public String teamId;
        @SerializedName("from")
        public String fromAccount;
        @SerializedName("fApp")
        public String fApp;
        /**
         * pageNo and pageSize are primitive ints, so if they are never set both go out as 0 rather
         * than being left out.
         */
        @SerializedName("pageno")
        public int pageNo;
        @SerializedName("pagesize")
        public int pageSize;

        public String getFromAccount() {
            return fromAccount;
        }

        public String getTeamId() {
            return teamId;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getFApp() {
            return fApp;
        }

        public void setFromAccount(String fromAccount) {
            this.fromAccount = fromAccount;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setFApp(String fApp) {
            this.fApp = fApp;
        }
    }
}
