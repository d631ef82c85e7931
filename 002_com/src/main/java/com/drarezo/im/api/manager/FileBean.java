package com.drarezo.im.api.manager;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;

import app.eventbus.im.api.manager.MessageStore;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Whether the file of a file message can still be downloaded. A file the server deleted is
 * marked FILE_REMOTE_DELETE on the stored message (ChatBean does so on a share-file delete event).
 */
public final class FileBean {

    private FileBean() {
    }

    /** Emits true when the message carries a file and the file is not marked deleted. */
    public static Observable<Boolean> checkFileCanDown(IMMessage message) {
        return checkFileRemoteDelByCache(message)
                .map(deleted -> !deleted && ImMessageFileHelper.elementFile(message) != null);
    }

    /** Emits true when the stored copy of the message (else the message itself) is marked deleted. */
    public static Observable<Boolean> checkFileRemoteDelByCache(IMMessage message) {
        return Observable.fromCallable(() -> {
            IMMessage stored = MessageStore.get().queryByMid(message.getMid());
            int state = (stored != null ? stored : message).getMsgDeliveryState();
            return state == IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState();
        }).subscribeOn(Schedulers.io());
    }
}
