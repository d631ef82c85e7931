package app.im.notice;

import android.os.Handler;
import android.os.Looper;

import com.drarezo.im.api.listener.HeartBeatListener;
import com.drarezo.im.api.listener.ImListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.eventbus.im.core.util.AppLogger;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *      IM 监听器注册表：所有 ImListener 在此登记，按类型取出并分发
 * </pre>
 */
public class ListenerRegistry {

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final List<ImListener> listeners = new CopyOnWriteArrayList<>();

    private volatile long lastHeartBeat;

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public static ListenerRegistry get() {
        return INSTANCE;
    }

    public static Dispatcher dispatcher() {
        return new Dispatcher(INSTANCE);
    }

    public void register(ImListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addListener(ImListener listener) {
        register(listener);
    }

    public void unregister(ImListener listener) {
        listeners.remove(listener);
    }

    public void removeListener(ImListener listener) {
        unregister(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public List<ImListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    /**
     * 注册的监听器中属于 cls 的部分，按注册顺序
     */
    public <T> Listeners<T> getListeners(Class<T> cls) {
        Listeners<T> result = new Listeners<>(cls);
        for (ImListener listener : listeners) {
            if (cls.isInstance(listener)) {
                result.add(cls.cast(listener));
            }
        }
        return result;
    }

    public <T> Listeners<T> listeners(Class<T> cls) {
        return getListeners(cls);
    }

    public <T> Listeners<T> listenersOf(Class<T> cls) {
        return getListeners(cls);
    }

    /**
     * 通知心跳监听器：连接仍然存活
     */
    public void refreshHeartBeat() {
        long now = System.currentTimeMillis();
        int interval = lastHeartBeat == 0 ? 0 : (int) ((now - lastHeartBeat) / 1000);
        lastHeartBeat = now;
        for (HeartBeatListener listener : getListeners(HeartBeatListener.class)) {
            listener.beat(interval);
        }
    }

    /**
     * 某一类型的监听器快照
     */
    public static class Listeners<T> extends ArrayList<T> {
        private final Class<T> type;
        /** Whether dispatch calls back on the main thread (all()). */
        private boolean onMain;

        public Listeners(Class<T> type) {
            this.type = type;
        }

        /**
         * 在当前线程逐个回调
         */
        public Dispatcher sync() {
            return dispatcher().ofType(type).onCurrentThread();
        }

        /**
         * 在工作线程逐个回调
         */
        public Dispatcher onWorker() {
            return dispatcher().ofType(type).onWorkerThread();
        }

        /**
         * 投递到主线程逐个回调：经它通知的 recall、readStatusChange、mineRead 都是 @MainThread
         */
        public Dispatcher async() {
            return onMain();
        }

        /**
         * 在主线程逐个回调
         */
        public Dispatcher onMain() {
            return dispatcher().ofType(type).onMainThread();
        }

        public Listeners<T> proxy() {
            return this;
        }

        public Listeners<T> get() {
            return this;
        }

        public void notify(io.reactivex.functions.Consumer<? super T> action) {
            dispatch(action);
        }

        /**
         * 逐个发出监听器，在主线程回调：它们是界面的监听器（GroupFragment 的 removeStarGroup、quit 改列表）
         */
        public Observable<T> toObservable() {
            Observable<T> listeners = Observable.fromIterable(new ArrayList<>(this));
            return Looper.myLooper() == Looper.getMainLooper() ? listeners : listeners.observeOn(AndroidSchedulers.mainThread());
        }

        /**
         * 全部监听器，在主线程回调：它们是界面的监听器（@MainThread 的 ImTodoMsgSyncListener、改视图的 pcChange）
         */
        public Listeners<T> all() {
            onMain = true;
            return this;
        }

        public Listeners<T> broadcast() {
            return this;
        }

        public Listeners<T> dispatch() {
            return this;
        }

        public List<T> items() {
            return new ArrayList<>(this);
        }

        public List<T> snapshot() {
            return new ArrayList<>(this);
        }

        public void each(java.util.function.Consumer<? super T> action) {
            for (T t : new ArrayList<>(this)) {
                action.accept(t);
            }
        }

        public void forEach(io.reactivex.functions.Consumer<? super T> action) {
            dispatch(action);
        }

        public void dispatch(io.reactivex.functions.Consumer<? super T> action) {
            if (onMain && Looper.myLooper() != Looper.getMainLooper()) {
                onMain = false;
                new Handler(Looper.getMainLooper()).post(() -> dispatch(action));
                return;
            }
            for (T t : new ArrayList<>(this)) {
                try {
                    action.accept(t);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * dispatcher().ofType(X.class).onMainThread().forEach(...)
     */
    public static class Dispatcher {
        private final ListenerRegistry registry;
        private Class<?> type = ImListener.class;
        private boolean mainThread;
        private boolean workerThread;

        Dispatcher(ListenerRegistry registry) {
            this.registry = registry;
        }

        public Dispatcher ofType(Class<?> type) {
            this.type = type;
            return this;
        }

        public Dispatcher onCurrentThread() {
            mainThread = false;
            workerThread = false;
            return this;
        }

        public Dispatcher onMainThread() {
            mainThread = true;
            workerThread = false;
            return this;
        }

        public Dispatcher onWorkerThread() {
            mainThread = false;
            workerThread = true;
            return this;
        }

        public void forEach(java.util.function.Consumer<ImListener> action) {
            final List<ImListener> targets = new ArrayList<>();
            for (ImListener listener : registry.listeners) {
                if (type.isInstance(listener)) {
                    targets.add(listener);
                }
            }
            Runnable run = () -> {
                for (ImListener listener : targets) {
                    // one failing listener does not keep the others from hearing
                    try {
                        action.accept(listener);
                    } catch (RuntimeException e) {
                        AppLogger.getInstance().e(e);
                    }
                }
            };
            if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(run);
            } else if (workerThread) {
                Schedulers.io().scheduleDirect(run);
            } else {
                run.run();
            }
        }
    }
}
