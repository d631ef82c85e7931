package com.drarezo.im.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *      IM协议包：sid/cid 标识业务与命令，sq 为请求序号，data 为业务数据
 * </pre>
 */
public class BaseInfo<T> {
    @SerializedName("sid")
    private String sid;
    @SerializedName("cid")
    private String cid;
    @SerializedName("sq")
    private int sq;
    @SerializedName("data")
    private T data;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getSq() {
        return sq;
    }

    public void setSq(int sq) {
        this.sq = sq;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseInfo{sid='" + sid + "', cid='" + cid + "', sq=" + sq + ", data=" + data + '}';
    }
}
