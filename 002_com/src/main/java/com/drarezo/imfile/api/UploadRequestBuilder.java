package com.drarezo.imfile.api;

import com.drarezo.im.api.model.IMFile;
import com.drarezo.im.api.model.IMMessage;

import app.eventbus.im.api.manager.FileManagerProvider;

/**
 * An offline-file upload to toId through the IM file manager (V4); its message is the tag.
 */
public class UploadRequestBuilder {
    private final String filePath;
    private final String toId;
    private Object tag;
    private boolean needThum;

    public UploadRequestBuilder(String filePath, String toId, Object tag) {
        this.filePath = filePath;
        this.toId = toId;
        this.tag = tag;
    }

    public UploadRequestBuilder(String filePath, String toId) {
        this(filePath, toId, null);
    }

    public UploadRequestBuilder needThum(boolean needThum) {
        this.needThum = needThum;
        return this;
    }

    public void start() {
        FileManagerProvider.getInstance().sendFileReq(toId == null ? "" : toId, filePath,
                IMFile.FileType.FILE_TYPE_OFFLINE, needThum ? 1 : 0, tag instanceof IMMessage ? (IMMessage) tag : null);
    }
}
