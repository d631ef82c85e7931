package app.withdraw;

import com.google.gson.annotations.SerializedName;

/**
 * 在自己加入的群中按关键字搜索的请求
 */
public class SearchOwnTeamsReq {
    @SerializedName("from")
    private String from;
    @SerializedName("fApp")
    private String fApp;
    @SerializedName("keyword")
    private String keyword;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFApp(String fApp) {
        this.fApp = fApp;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
