/*
 * Forwards start, progress, success, error and cancel to the listener lists carried on the request
 * itself. Every callback wraps the request in a one-item RxJava Observable whose map step walks
 * the listeners. That step is subscribed on the scheduler from
 * FileSDK.getOption().getListenerScheduler(), so listeners run through that scheduler rather than
 * directly in the calling code. Upload listeners are tried first and then download listeners, and
 * any listener whose isCancel() is true is skipped. prepare notifies nobody.
 */
package transfer.callback;

import androidx.annotation.NonNull;

import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.listenter.IDownloadListener;
import com.drarezo.imfile.api.listenter.IUploadListener;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;
import com.drarezo.imfile.api.request.ITcpDownloadRequest;
import com.drarezo.imfile.api.request.ITcpUploadRequest;
import com.drarezo.imfile.type.TranMethod;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 将进度告诉调用方
 */

public class ListenerNotifier implements TransferCallback {

    @Override
    public void onStart(@NonNull IMFileRequest request, @NonNull TranMethod method, @NonNull IMFileTask task) {

        // The map function works only through its side effects and returns the request unchanged.
        // No observer is passed to subscribe(), so the emitted value is not read.
        Observable.just(request).map(new Function<IMFileRequest, IMFileRequest>() {
            @Override
            public IMFileRequest apply(IMFileRequest r) throws Exception {
                // The two type checks are independent, so a request implementing both interfaces
                // reaches both lists, upload listeners first.
                if (r instanceof ITcpUploadRequest) {
                    List<IUploadListener> events = ((ITcpUploadRequest) r).getListeners();
                    // A null listener list is treated the same as having no listeners.
                    if (events != null) {
                        for (IUploadListener event : events) {
                            // A cancelled listener is skipped here but not removed from the list.
                            if (!event.isCancel()) {
                                event.onStart(r.getId(), r, task);
                            }
                        }
                    }
                }

                // Download listeners are called in the same scheduled task, after any upload
                // listeners.
                if (r instanceof ITcpDownloadRequest) {
                    List<IDownloadListener> events = ((ITcpDownloadRequest) r).getListeners();
                    if (events != null) {
                        for (IDownloadListener event : events) {
                            if (!event.isCancel()) {
                                event.onStart(r.getId(), r, task);
                            }
                        }
                    }
                }

                return r;
            }
        }).subscribeOn(FileSDK.getOption().getListenerScheduler()).subscribe();


    }

    @Override
    public void onCancel(@NonNull IMFileRequest request, @NonNull TranMethod method) {

        // Follows the same pattern as onStart, but listeners receive only the id and the request
        // because cancel carries no task.
        Observable.just(request).map(new Function<IMFileRequest, IMFileRequest>() {
            @Override
            public IMFileRequest apply(IMFileRequest r) throws Exception {
                if (r instanceof ITcpUploadRequest) {
                    List<IUploadListener> events = ((ITcpUploadRequest) r).getListeners();
                    if (events != null) {
                        for (IUploadListener event : events) {
                            if (!event.isCancel()) {
                                event.onCancel(r.getId(), r);
                            }
                        }
                    }
                }

                if (r instanceof ITcpDownloadRequest) {
                    List<IDownloadListener> events = ((ITcpDownloadRequest) r).getListeners();
                    if (events != null) {
                        for (IDownloadListener event : events) {
                            if (!event.isCancel()) {
                                event.onCancel(r.getId(), r);
                            }
                        }
                    }
                }

                return r;
            }
        }).subscribeOn(FileSDK.getOption().getListenerScheduler()).subscribe();

    }

    @Override
    public void onError(@NonNull IMFileRequest request, @NonNull TranMethod method, @NonNull Throwable t) {

        // The anonymous function captures the throwable and passes it unchanged to every listener
        // that is not cancelled.
        Observable.just(request).map(new Function<IMFileRequest, IMFileRequest>() {
            @Override
            public IMFileRequest apply(IMFileRequest r) throws Exception {
                if (r instanceof ITcpUploadRequest) {
                    List<IUploadListener> events = ((ITcpUploadRequest) r).getListeners();
                    if (events != null) {
                        for (IUploadListener event : events) {
                            if (!event.isCancel()) {
                                event.onError(r.getId(), r, t);
                            }
                        }
                    }
                }

                if (r instanceof ITcpDownloadRequest) {
                    List<IDownloadListener> events = ((ITcpDownloadRequest) r).getListeners();
                    if (events != null) {
                        for (IDownloadListener event : events) {
                            if (!event.isCancel()) {
                                event.onError(r.getId(), r, t);
                            }
                        }
                    }
                }

                return r;
            }
        }).subscribeOn(FileSDK.getOption().getListenerScheduler()).subscribe();


    }

    @Override
    public boolean prepare(@NonNull IMFileRequest request, @NonNull TranMethod method) {
        // Returns false and calls no listener, since the listener interfaces used here have no
        // method for this stage.
        return false;
    }


    @Override
    public void onProcess(@NonNull IMFileRequest request, @NonNull TranMethod method, @NonNull IMFileTask task) {

        // Runs once per progress callback, so each progress update schedules its own task on the
        // listener scheduler.
        Observable.just(request).map(new Function<IMFileRequest, IMFileRequest>() {
            @Override
            public IMFileRequest apply(IMFileRequest r) throws Exception {

                if (r instanceof ITcpUploadRequest) {
                    List<IUploadListener> events = ((ITcpUploadRequest) r).getListeners();
                    if (events != null) {
                        for (IUploadListener event : events) {
                            if (!event.isCancel()) {
                                event.onProcess(r.getId(), r, task);
                            }
                        }
                    }
                }

                if (r instanceof ITcpDownloadRequest) {
                    List<IDownloadListener> events = ((ITcpDownloadRequest) r).getListeners();
                    if (events != null) {
                        for (IDownloadListener event : events) {
                            if (!event.isCancel()) {
                                event.onProcess(r.getId(), r, task);
                            }
                        }
                    }
                }

                return r;
            }
        }).subscribeOn(FileSDK.getOption().getListenerScheduler()).subscribe();


    }

    @Override
    public void onSuccess(@NonNull IMFileRequest request, @NonNull TranMethod method, @NonNull IMFileTask task) {
        Observable.just(request).map(new Function<IMFileRequest, IMFileRequest>() {
            @Override
            public IMFileRequest apply(IMFileRequest r) throws Exception {

                // The done time is stamped when the scheduled task runs, before any listener is
                // called, so every listener can read it from the request.
                r.setDoneTimestamp(System.currentTimeMillis());

                if (r instanceof ITcpUploadRequest) {
                    List<IUploadListener> events = ((ITcpUploadRequest) r).getListeners();
                    if (events != null) {
                        for (IUploadListener event : events) {
                            if (!event.isCancel()) {
                                event.onSuccess(r.getId(), r, task);
                            }
                        }
                    }
                }

                if (r instanceof ITcpDownloadRequest) {
                    List<IDownloadListener> events = ((ITcpDownloadRequest) r).getListeners();
                    if (events != null) {
                        for (IDownloadListener event : events) {
                            if (!event.isCancel()) {
                                event.onSuccess(r.getId(), r, task);
                            }
                        }
                    }
                }

                return r;
            }
        }).subscribeOn(FileSDK.getOption().getListenerScheduler()).subscribe();

    }
}
