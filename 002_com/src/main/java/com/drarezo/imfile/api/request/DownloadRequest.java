/*
 * Holds everything needed to download one file by task id. That covers where to save it, whether
 * to verify it, and which listeners to notify. A request can spawn a second request for a
 * thumbnail. createThumRequest makes it with the thumbnail listener as its main listener. Such a
 * request counts as a thumbnail request only once orgTaskId is set on it. The two timestamps
 * record creation and, once the caller sets it, completion.
 */
package com.drarezo.imfile.api.request;

import com.drarezo.imfile.api.listenter.IDownloadListener;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest implements IMFileRequest, ITcpDownloadRequest {
    public String orgTaskId;//缩略图请求依赖于原始下载请求的id
    public String taskId;//任务id
    public String filePath;//文件下载路径
    public boolean check;//下载完成是否校验
    /**
     * Set at construction to ask for a thumbnail. It is separate from isThumRequest, which looks
     * only at orgTaskId.
     */
    public boolean thum;
    public IDownloadListener listener;//回调
    public IDownloadListener thumListener;
    /**
     * Seeded by the constructor with the main listener, even a null one. setListener later changes
     * only the field, not this list.
     */
    public List<IDownloadListener> IDownloadListeners = new ArrayList<>();
    /**
     * Set to the time the object is built, not when the download starts.
     */
    public long timestamp = System.currentTimeMillis();
    public Object tag;
    /**
     * Stays 0 until setDoneTimestamp is called.
     */
    public long doneTimestamp;

    public DownloadRequest(String id, boolean thum, IDownloadListener listener, IDownloadListener thumListener, boolean check, Object tag) {
        this.taskId = id;
        this.thum = thum;
        this.listener = listener;
        this.thumListener = thumListener;
        this.check = check;
        this.tag = tag;
        IDownloadListeners.add(listener);
    }

    /**
     * The new request gets thum=false and check=false, uses thumListener as its only listener, and
     * keeps the same tag. orgTaskId is not set, so the caller must set it before isThumRequest
     * returns true.
     */
    public DownloadRequest createThumRequest(String taskId) {
        return new DownloadRequest(taskId, false, thumListener, null, false, tag);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isThum() {
        return thum;
    }

    public void setThum(boolean thum) {
        this.thum = thum;
    }

    public IDownloadListener getListener() {
        return listener;
    }

    public void setListener(IDownloadListener listener) {
        this.listener = listener;
    }

    public IDownloadListener getThumListener() {
        return thumListener;
    }

    public void setThumListener(IDownloadListener thumListener) {
        this.thumListener = thumListener;
    }

    @Override
    public String getId() {
        return taskId;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public List<IDownloadListener> getListeners() {
        return IDownloadListeners;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void setDoneTimestamp(long doneTimestamp) {
        this.doneTimestamp = doneTimestamp;
    }

    @Override
    public long getDoneTimestamp() {
        return doneTimestamp;
    }

    @Override
    public boolean isThumRequest() {
        // True only when an original task id was set, whatever the thum flag says.
        return orgTaskId != null;
    }

    public String getOrgTaskId() {
        return orgTaskId;
    }

    public void setOrgTaskId(String orgTaskId) {
        this.orgTaskId = orgTaskId;
    }

}
