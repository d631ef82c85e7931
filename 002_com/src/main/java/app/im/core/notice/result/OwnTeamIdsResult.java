package app.im.core.notice.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索自己的群的应答：命中的已加入群与已免打扰群的 id，按服务器顺序
 */
public class OwnTeamIdsResult {
    @SerializedName("joined")
    private List<String> joinedTeamIds = new ArrayList<>();
    @SerializedName("muted")
    private List<String> mutedTeamIds = new ArrayList<>();

    public List<String> getJoinedTeamIds() {
        return joinedTeamIds;
    }

    public List<String> getMutedTeamIds() {
        return mutedTeamIds;
    }
}
