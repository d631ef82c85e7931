package db.observer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *      消息同步回执：告诉服务器 sq 这一批已收到的消息 tid
 * </pre>
 */
public class SyncReceipt {
    @SerializedName("sq")
    private int sq;
    @SerializedName("tids")
    private List<String> tids = new ArrayList<>();

    public SyncReceipt(int sq) {
        this.sq = sq;
    }

    public int getSq() {
        return sq;
    }

    public List<String> getTids() {
        return tids;
    }

    public void setTids(List<String> tids) {
        this.tids = tids;
    }
}
