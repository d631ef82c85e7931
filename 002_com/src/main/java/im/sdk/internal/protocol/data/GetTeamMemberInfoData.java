package im.sdk.internal.protocol.data;

import com.google.gson.annotations.SerializedName;

/**
 * team/get_team_memberinfo 的 data
 */
public class GetTeamMemberInfoData {
    @SerializedName("fApp")
    private String fApp;
    @SerializedName("id")
    private String teamId;
    @SerializedName("from")
    private String from;
    @SerializedName("account")
    private String account;

    public String getFApp() { return fApp; }
    public void setFApp(String fApp) { this.fApp = fApp; }
    public String getTeamId() { return teamId; }
    public void setTeamId(String teamId) { this.teamId = teamId; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
}
