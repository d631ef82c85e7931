/*
 * Describes one upload of a local file, addressed optionally to a user id. It carries listeners
 * and a tag from the caller. The file path doubles as the request id. A needThum flag asks for a
 * thumbnail, and the two timestamps mark creation and completion.
 */
package com.drarezo.imfile.api.request;

import com.drarezo.imfile.api.listenter.IUploadListener;

import java.util.List;

public class UploadRequest implements IMFileRequest, ITcpUploadRequest {
    public String filePath;//文件上传路径
    /**
     * Holds the exact list passed to the constructor or setter, so changes the caller makes to
     * that list are seen here.
     */
    public List<IUploadListener> listeners;//回调
    public Object tag;
    public String toUid;
    public boolean needThum;//是否需要缩略图
    /**
     * Set to the time the object is built.
     */
    public long timestamp = System.currentTimeMillis();
    public long doneTimestamp;

    /**
     * Leaves toUid null, so the upload has no recipient unless setToUid is called.
     */
    public UploadRequest(String filePath, Object tag, List<IUploadListener> listeners) {
        this.filePath = filePath;
        this.tag = tag;
        this.listeners = listeners;
    }

    public UploadRequest(String filePath, String toUid, Object tag, List<IUploadListener> listeners) {
        this.filePath = filePath;
        this.toUid = toUid;
        this.tag = tag;
        this.listeners = listeners;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The id is the file path itself, so two uploads of the same path report the same id.
     */
    @Override
    public String getId() {
        return filePath;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public List<IUploadListener> getListeners() {
        return listeners;
    }

    @Override
    public void setDoneTimestamp(long doneTimestamp) {
        this.doneTimestamp = doneTimestamp;
    }

    @Override
    public long getDoneTimestamp() {
        return doneTimestamp;
    }

    public void setListeners(List<IUploadListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * Starts as false until this is called.
     */
    @Override
    public void setNeedThum(boolean needThum) {
        this.needThum = needThum;
    }

    public boolean getNeedThum() {
        return needThum;
    }
}
