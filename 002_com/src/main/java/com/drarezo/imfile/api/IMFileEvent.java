package com.drarezo.imfile.api;

import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;
import com.drarezo.imfile.type.TranMethod;

/**
 * One step of a file transfer (posted on EventBus2): its request, direction, state, the task's
 * progress and, for ERROR, the error.
 */
public class IMFileEvent {
    public enum STATE {
        PRE, START, PROCESS, DONE, ERROR, CANCEL
    }

    private IMFileRequest request;
    private TranMethod method;
    private STATE state;
    private IMFileTask imFileTask;
    private Throwable error;

    private IMFileEvent() {
    }

    public IMFileRequest getRequest() {
        return request;
    }

    public TranMethod getMethod() {
        return method;
    }

    public STATE getState() {
        return state;
    }

    public IMFileTask getImFileTask() {
        return imFileTask;
    }

    public Throwable getError() {
        return error;
    }

    public void setState(STATE state) {
        this.state = state;
    }

    /** The failure of an ERROR event (the same as getError). */
    public Throwable getThrowable() {
        return error;
    }

    public void setThrowable(Throwable throwable) {
        this.error = throwable;
    }

    public static class Builder {
        private final IMFileEvent event = new IMFileEvent();

        private Builder set(IMFileRequest request, TranMethod method, STATE state) {
            event.request = request;
            event.method = method;
            event.state = state;
            return this;
        }

        public Builder buildPreEvent(IMFileRequest request, TranMethod method) {
            return set(request, method, STATE.PRE);
        }

        public Builder buildStartEvent(IMFileRequest request, TranMethod method) {
            return set(request, method, STATE.START);
        }

        public Builder buildProcessEvent(IMFileRequest request, TranMethod method, IMFileTask task) {
            event.imFileTask = task;
            return set(request, method, STATE.PROCESS);
        }

        public Builder buildDoneEvent(IMFileRequest request, TranMethod method, IMFileTask task) {
            event.imFileTask = task;
            return set(request, method, STATE.DONE);
        }

        public Builder buildErrorEvent(IMFileRequest request, TranMethod method, Throwable error) {
            event.error = error;
            return set(request, method, STATE.ERROR);
        }

        public Builder buildCancelEvent(IMFileRequest request, TranMethod method) {
            return set(request, method, STATE.CANCEL);
        }

        public IMFileEvent build() {
            return event;
        }
    }
}
