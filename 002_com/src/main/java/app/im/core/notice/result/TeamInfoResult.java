package app.im.core.notice.result;

import com.drarezo.im.api.model.TeamInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 返回单个群信息的应答数据
 */
public class TeamInfoResult {
    @SerializedName("team")
    private TeamInfo teamInfo;

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }
}
