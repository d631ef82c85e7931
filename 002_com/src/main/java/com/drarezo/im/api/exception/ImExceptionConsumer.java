/*
 * An RxJava error consumer that sorts throwables by type. An ImResponseException, or any subclass
 * of it, goes to the abstract onError as code and message strings. Every other throwable goes to
 * onOtherError, which logs it by default.
 */
package com.drarezo.im.api.exception;

import app.eventbus.im.core.util.AppLogger;

import io.reactivex.functions.Consumer;

public abstract class ImExceptionConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Calling getClass() on the runtime class makes this an instanceof test, and a null
        // throwable would throw NullPointerException here.
        if (ImResponseException.class.isAssignableFrom(throwable.getClass())) {
            ImResponseException responseException = ((ImResponseException) throwable);
            onError(responseException.getErrorCode(), responseException.getErrorMsg());
        } else {
            onOtherError(throwable);
        }
    }

    public abstract void onError(String errorCode, String errorMsg);

    public void onOtherError(Throwable throwable) {
        AppLogger.getInstance().e(throwable);
    }
}
