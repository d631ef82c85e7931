package db.observer;

/**
 * 按关键字分页搜索群的请求
 */
public class SearchTeamsReq {
    public String appKey;
    public String keyword;
    public int pageIndex;
    public int pageSize;
    public String type;
}
