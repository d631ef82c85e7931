/*
 * Manages this process's single binding to WebService and hands out typed remote interfaces from
 * it. Binding delivers an IBinderPool, which is stored in static state along with the registered
 * callback and a death link. Listeners are notified and a sticky Connected event is posted.
 * WebAidlHolder turns a class name into a binder by asking that pool and wraps it with the
 * matching Stub. If the service disconnects, the callback is unregistered, listeners and
 * subscribers are told, sticky events are cleared and the process exits. If the binder dies, the
 * pool is cleared, so later lookups return null.
 */
package com.branoro.web;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.log.MLog;
import com.drarezo.mika.IMikaBiz;
import com.branoro.IApplication;
import com.branoro.web.cb.ICallback;
import com.branoro.web.impl.ICallbackImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class WebAidlManger {

    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while a connect or disconnect loop
     * is iterating, because each loop walks a snapshot.
     */
    public static final List<ServiceConnectionListener> serviceConnectionListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until onServiceConnected stores it and set back to null when the remote binder dies.
     */
    public static IBinderPool binderPool;
    /**
     * One shared instance, so the object unregistered on disconnect is the same one registered on
     * connect.
     */
    public static final ICallback callback = new ICallbackImpl();

    public static IBinderPool getBinderPool() {
        return binderPool;
    }

    public static IBinderPool setBinderPool(IBinderPool binderPool) {
        // Returns the value just stored so a call can use it in the same expression.
        return WebAidlManger.binderPool = binderPool;
    }

    /**
     * Binds without adding a listener and without checking the connected flag; BIND_AUTO_CREATE
     * starts the service if it is not running.
     */
    public static void bindService(@NonNull Context context){

        Intent intent = new Intent(context,WebService.class);

        context.bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE);
    }
    public static ICallback getCallback(){
        return callback;
    }

    public static IBinder.DeathRecipient getDeathRecipient(){
        return deathRecipient;
    }

    /**
     * When the service's binder dies, this unlinks itself and clears the pool so every
     * WebAidlHolder getter returns null from then on; it leaves the connected flag and the
     * listeners unchanged.
     */
    public static final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            getBinderPool().asBinder().unlinkToDeath(getDeathRecipient(), 0);
            setBinderPool(null);
        }

    };

    /**
     * Decides whether the listener form of bindService answers at once or starts a new bind.
     */
    public static boolean connected = false;

    public static boolean setConnected(boolean connected) {
        WebAidlManger.connected = connected;
        return connected;
    }

    public static List<ServiceConnectionListener> getServiceConnectionListeners() {
        return serviceConnectionListeners;
    }

    public static final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The pool is stored before use, so getBinderPool in the next lines returns this new
            // proxy.
            setBinderPool(IBinderPool.Stub.asInterface(service));
            try {
                getBinderPool().registerCallback(getCallback());
                getBinderPool().asBinder().linkToDeath(getDeathRecipient(), 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }finally {
                setConnected(true);
                for (ServiceConnectionListener serviceConnectionListener : getServiceConnectionListeners()) {
                    serviceConnectionListener.onServiceConnected();
                }
                // Posted sticky so a subscriber that registers after the connection still receives
                // Connected.
                EventBus.getDefault().postSticky( new WebServiceConnectEvent(WebServiceConnectEvent.Status.Connected));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            try {
                getBinderPool().unregisterCallback(getCallback());
            } catch (RemoteException e) {
                MLog.e(e);
            }finally {
                //如果服务断开连接连接
                setConnected(false);
                // Disconnected is posted without stickiness, so only subscribers already
                // registered receive it.
                EventBus.getDefault().post(  new WebServiceConnectEvent(WebServiceConnectEvent.Status.Disconnected));
                // Clearing every sticky event in the default bus removes the earlier Connected
                // event, so a later subscriber is not told of a connection that no longer exists.
                EventBus.getDefault().removeAllStickyEvents();

                for (ServiceConnectionListener serviceConnectionListener : getServiceConnectionListeners()) {
                    serviceConnectionListener.onServiceDisconnected();
                }

                // Ends the whole process once listeners have been told, so the disconnect path
                // does not go on to rebind.
                System.exit(0);

            }
        }
    };

    public static boolean isConnected() {
        return connected;
    }

    public static void unbindService(@NonNull Context context){
        // Uses the same shared connection object passed to bindService, which unbindService needs
        // to find the binding.
        context.unbindService(serviceConnection);
    }

    public static void unregisterServiceConnectionListener(@NonNull  ServiceConnectionListener serviceConnectionListener){
        // Removes one occurrence; a listener added twice through bindService stays registered
        // once.
        serviceConnectionListeners.remove(serviceConnectionListener);
    }

    /**
     * The listener is stored before the check, so it also hears a later disconnect; adding the
     * same listener twice notifies it twice.
     */
    public static void bindService(@NonNull Context context, @NonNull ServiceConnectionListener serviceConnectionListener) {
        serviceConnectionListeners.add(serviceConnectionListener);
        if (isConnected()){
            // When already connected the listener is called synchronously and no new bind is made.
            serviceConnectionListener.onServiceConnected();
            return;
        }
        Intent intent = new Intent(context,WebService.class);

        context.bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Holds no state: every getter asks the current static pool on each call, so results follow
     * connection changes and nothing is cached.
     */
    public static class WebAidlHolder implements WebAidl {

        @Override
        @Nullable
        public IWallet getIWallet() {
            // The lookup key is the interface's fully qualified class name, so the pool must
            // register binders under exactly these names; a missing pool or failed query gives
            // null, and IWallet.Stub.asInterface returns null for a null binder.
            return IWallet.Stub.asInterface(getBinderByClass(IWallet.class));
        }

        @Nullable
        public IBinder getCustom(String className) {
            // Returns the raw binder for any name without wrapping it; the caller picks the Stub
            // to apply.
            return getBinderByName(className);
        }

        @Override
        @Nullable
        public IIM getIIM() {

            return IIM.Stub.asInterface(getBinderByClass(IIM.class));
        }

        @Override
        @Nullable
        public IServiceNo getIServiceNo() {
            return IServiceNo.Stub.asInterface(getBinderByClass(IServiceNo.class));
        }



        @Override
        @Nullable
        public IApplication getIApplication() {
            return IApplication.Stub.asInterface(getBinderByClass(IApplication.class));
        }

        @Override
        @Nullable
        public IPlugin getIPlugin() {
            return IPlugin.Stub.asInterface(getBinderByClass(IPlugin.class));
        }

        @Override
        @Nullable
        public IFileTransfer getFileTransfer() {
            return IFileTransfer.Stub.asInterface(getBinderByClass(IFileTransfer.class));
        }

        @Override
        @Nullable
        public IAttachment getIAttachment() {
            return IAttachment.Stub.asInterface(getBinderByClass(IAttachment.class));
        }

        @Override
        @Nullable
        public IMikaBiz getIMikaBiz() {
            return IMikaBiz.Stub.asInterface(getBinderByClass(IMikaBiz.class));
        }

        @Override
        @Nullable
        public IOrganization getOrganization() {
            return IOrganization.Stub.asInterface(getBinderByClass(IOrganization.class));
        }

        @Nullable
        @Override
        public IMap getIMap(){
            return IMap.Stub.asInterface(getBinderByClass(IMap.class));
        }

        @Nullable
        @Override
        public ISetting getISetting() {
            return ISetting.Stub.asInterface(getBinderByClass(ISetting.class));
        }

        @Nullable
        @Override
        public IMop getIMop() {
            return IMop.Stub.asInterface(getBinderByClass(IMop.class));
        }

        @Nullable
        @Override
        public IModule getIModule() {
            return IModule.Stub.asInterface(getBinderByClass(IModule.class));
        }

        /**
         * A RemoteException is printed and swallowed, so a failed query looks the same to callers
         * as an unregistered name: null.
         */
        private IBinder getBinderByClass(Class<?> cls){
            IBinder binder = null;
            try {
                if (getBinderPool() != null)
                    binder = getBinderPool().queryBinder(cls.getName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return binder;
        }
        private IBinder getBinderByName(String name){
            IBinder binder = null;
            try {
                if (getBinderPool()!=null)
                    binder = getBinderPool().queryBinder(name);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return binder;
        }

    }


    public interface ServiceConnectionListener{

        void onServiceConnected();

        void onServiceDisconnected();
    }
    @NonNull
    public static WebAidlHolder getInterface(){
        return new WebAidlHolder();
    }

    /**
     * Every getter may return null, either when no pool is bound or when the pool has nothing
     * under the requested name.
     */
    public interface WebAidl {

        /**
         * 获取IWallet
         * @return  IWallet
         */
        @Nullable
        IWallet getIWallet();

        /**
         * 获取自定义实现
         * @param className 实现类名
         * @return  IBinder
         */
        @Nullable
        IBinder getCustom(String className);

        /**
         * 获取IIM
         * @return  IIM
         */
        @Nullable
        IIM getIIM();

        /**
         * 获取IServiceNo
         * @return  IServiceNo
         */
        @Nullable
        IServiceNo getIServiceNo();


        @Nullable
        IApplication getIApplication();

        @Nullable
        IPlugin getIPlugin();

        @Nullable
        IFileTransfer getFileTransfer();

        @Nullable
        IAttachment getIAttachment();

        @Nullable
        IMikaBiz getIMikaBiz();

        @Nullable
        IOrganization getOrganization();

        @Nullable
        IMap getIMap();

        @Nullable
        ISetting getISetting();

        @Nullable
        IMop getIMop();

        @Nullable
        IModule getIModule();

    }
}
