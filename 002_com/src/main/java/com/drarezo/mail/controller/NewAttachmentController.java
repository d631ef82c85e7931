package com.drarezo.mail.controller;

import android.content.Context;

import com.drarezo.log.MLog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.mail.event.AttachmentDownloadedEvent;
import app.base.mail.event.AttachmentProgressEvent;
import app.mail.core.helper.AttachmentStore;
import app.mail.view.AttachmentInfo;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Saves attachments' content on the device: a message's inline images as it is shown, and the
 * attachments the user downloads (listed on the download screen); each saved attachment is
 * posted as an AttachmentDownloadedEvent.
 */
public class NewAttachmentController {
    private static NewAttachmentController instance;

    private final List<AttachmentInfo> downloads = new CopyOnWriteArrayList<>();

    private NewAttachmentController() {
    }

    public static synchronized NewAttachmentController getInstance(Context context) {
        if (instance == null) {
            instance = new NewAttachmentController();
        }
        return instance;
    }

    /** Saves the images in the background; each is emitted once saved. */
    public Observable<AttachmentInfo> loadImages(List<AttachmentInfo> attachments) {
        return Observable.fromIterable(new ArrayList<>(attachments))
                .subscribeOn(Schedulers.io())
                .map(attachment -> {
                    save(attachment);
                    return attachment;
                });
    }

    /** Saves the attachment in the background and keeps it on the download list. */
    public void downloadAttachment(final AttachmentInfo attachment) {
        if (!downloads.contains(attachment)) {
            downloads.add(attachment);
        }
        Schedulers.io().scheduleDirect(() -> {
            try {
                save(attachment);
            } catch (Exception e) {
                MLog.e(e);
            }
        });
    }

    public List<AttachmentInfo> getDownloads() {
        return downloads;
    }

    private void save(AttachmentInfo attachment) throws Exception {
        if (!AttachmentStore.getInstance().save(attachment.part)) {
            throw new IllegalStateException("attachment " + attachment.getFileName() + " has no content");
        }
        attachment.setDownloaded(true);
        EventBus.getDefault().post(new AttachmentProgressEvent(attachment.part.getDisposition(), attachment.getSize()));
        EventBus.getDefault().post(new AttachmentDownloadedEvent(attachment));
    }
}
