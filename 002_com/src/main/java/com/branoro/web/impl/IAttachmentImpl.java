package com.branoro.web.impl;

import android.content.Context;

import com.branoro.map.sdk.bean.AttachmentBean;
import com.branoro.web.IAttachment;

/** The web pages' attachment downloads, served in the main process by AttachmentBean. */
public class IAttachmentImpl extends IAttachment.Stub {
    private final AttachmentBean attachmentBean;

    public IAttachmentImpl(Context context) {
        attachmentBean = AttachmentBean.getInstance(context);
    }

    @Override
    public boolean isValidDownloadId(long downloadId) {
        return attachmentBean.isValidDownloadId(downloadId);
    }

    @Override
    public void queryDownloadStatus(long downloadId) {
        attachmentBean.queryDownloadStatus(downloadId);
    }

    @Override
    public void downloadFile(String url, String cookie, String mimeType) {
        attachmentBean.downloadFile(url, cookie, mimeType);
    }

    @Override
    public void downloadFile1(String url) {
        attachmentBean.downloadFile(url);
    }
}
