package com.drarezo.imfile.api;

import com.drarezo.im.api.model.IMMessage;

import app.eventbus.im.api.manager.FileManagerProvider;

/**
 * A download by task id through the IM file manager (V4); its message is the tag.
 */
public class DownloadRequestBuilder {
    private final String taskId;
    private Object tag;
    private boolean thum;

    public DownloadRequestBuilder(String taskId, Object tag) {
        this.taskId = taskId;
        this.tag = tag;
    }

    public DownloadRequestBuilder(String taskId) {
        this(taskId, null);
    }

    public DownloadRequestBuilder thum(boolean thum) {
        this.thum = thum;
        return this;
    }

    public void start() {
        IMMessage message = tag instanceof IMMessage ? (IMMessage) tag : null;
        if (thum) {
            FileManagerProvider.getInstance().downloadThum(message, taskId);
        } else {
            FileManagerProvider.getInstance().downloadFile(message, taskId);
        }
    }
}
