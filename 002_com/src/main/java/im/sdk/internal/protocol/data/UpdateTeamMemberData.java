package im.sdk.internal.protocol.data;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.Member;

/**
 * team/updatememberinfo 的 data
 */
public class UpdateTeamMemberData {
    @SerializedName("id")
    private String teamId;
    @SerializedName("member")
    private Member member;

    public String getTeamId() { return teamId; }
    public void setTeamId(String teamId) { this.teamId = teamId; }
    public Member getMember() { return member; }
    public void setMember(Member member) { this.member = member; }
}
