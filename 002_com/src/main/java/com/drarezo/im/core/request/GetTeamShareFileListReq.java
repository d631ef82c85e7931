/*
 * Holds a query for a team's shared-file list: the team id, the sender and apps, filename and
 * suffix filters, and paging. It extends nothing, so it carries no command id, service id or
 * sequence number of its own. Callers fill it through its public fields or setters. Gson writes
 * the fields that have no @SerializedName (toApp, clientKeyword, to) under their Java field names,
 * and the others under lowercase keys such as "filename" and "pageno".
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetTeamShareFileListReq implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("from")
    public String from;
    public String toApp;
    @SerializedName("fApp")
    public String fApp;
    public String clientKeyword;
    /**
     * Both filter arrays are stored by reference, so later changes to the caller's array show up
     * in this object.
     */
    @SerializedName("filename")
    public String[] fileName;
    @SerializedName("filesuffix")
    public String[] fileSuffix;
    // 第几页
    @SerializedName("pageno")
    public int pageNo;
    // 页面大小
    @SerializedName("pagesize")
    public int pageSize;
    public String to;

    public String getClientKeyword() {
        return clientKeyword;
    }

    public String[] getFileName() {
        return fileName;
    }

    public String[] getFileSuffix() {
        return fileSuffix;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    /**
     * The paging ints default to 0 when never set, and no range check is done on either one.
     */
    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getTo() {
        return to;
    }

    public String getToApp() {
        return toApp;
    }

    /**
     * The accessor for fApp is spelled getfApp/setfApp, while most params classes here spell it
     * getFApp/setFApp.
     */
    public String getfApp() {
        return fApp;
    }

    public void setClientKeyword(String clientKeyword) {
        this.clientKeyword = clientKeyword;
    }

    public void setFileName(String[] fileName) {
        this.fileName = fileName;
    }

    public void setFileSuffix(String[] fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToApp(String toApp) {
        this.toApp = toApp;
    }

    public void setfApp(String fApp) {
        this.fApp = fApp;
    }

}
