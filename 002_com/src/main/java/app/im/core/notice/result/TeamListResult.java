package app.im.core.notice.result;

import com.drarezo.im.api.model.TeamInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户所在群列表的应答数据
 */
public class TeamListResult {
    @SerializedName("teams")
    private List<TeamInfo> teams = new ArrayList<>();

    public List<TeamInfo> getTeams() {
        return teams;
    }
}
