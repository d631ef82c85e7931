/*
 * Defines a Binder interface through which one process pushes events (module refresh change,
 * progress and failure, map location, login, web refresh, kicked, login failure and WXPay) to
 * another process and asks for that process's name. A sender wraps the remote IBinder with
 * Stub.asInterface and gets a Proxy. The Proxy flattens each call into a Parcel holding the
 * interface token, a presence flag and the event's own fields, then sends it under a numbered
 * transaction code. On the receiving side, onTransact in a concrete Stub subclass checks the
 * token, rebuilds the event, calls the matching abstract method and writes a no-exception reply.
 * Proxy and Stub must agree on both the codes and the order of writes and reads.
 */
package com.branoro.web.cb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.branoro.events.AidlKickedEvent;
import com.branoro.events.AidlLoginFailedEvent;
import com.branoro.events.RefreshWebEvent;
import com.branoro.map.sdk.event.LoginEvent;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.event.UpdatingMapLocationEvent;
import com.branoro.web.events.WXPayEvent;

/**
 * <p>
 * <b>ICallback</b>是跨进程向WEB进程发送事件的回调接口。
 */
public interface ICallback extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements ICallback {
        /**
         * Every request carries this token first, and enforceInterface checks it on receipt. The
         * Stub is also registered under it for local lookup. Both processes must use the identical
         * string, or every call fails the check.
         */
        public static final String DESCRIPTOR = "com.branoro.web.cb.ICallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it. Callers in the same process therefore get this object back and call it
            // directly, without any parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.branoro.web.cb.ICallback interface,
         * generating a proxy if needed.
         */
        public static ICallback asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // This is non-null only when the binder is a Stub living in this process. A binder
            // from another process gives null here and falls through to the Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICallback))) {
                return ((ICallback) iin);
            }
            // A new Proxy is made on each call for a remote binder. Two results for the same
            // remote are distinct objects but share one binder through asBinder.
            return new ICallback.Stub.Proxy(obj);
        }

        /**
         * Returns the fallback shared by all Proxy instances in the process, or null when none was
         * installed.
         */
        public static ICallback getDefaultImpl() {
            return ICallback.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null install succeeds and returns true; a null argument before that
         * returns false and changes nothing. Once an install has succeeded, any further call
         * throws, even with null. For example, setDefaultImpl(new Default()) returns true, and
         * repeating it throws IllegalStateException.
         */
        public static boolean setDefaultImpl(ICallback impl) {
            if (ICallback.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                ICallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches an incoming call by its code. INTERFACE_TRANSACTION answers with the
         * descriptor, getProcessName is tested before the switch, and each event code rebuilds its
         * argument and calls the abstract method. Unknown codes go to Binder's own handling. The
         * proxy's fallback to the default implementation depends on transact reporting false for
         * the code.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // The interface query is answered before any token check, because a caller asking for
            // the descriptor sends no token.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // getProcessName is the only call with a return value, so its own branch writes a
                // result after the no-exception marker.
                if (code != TRANSACTION_getProcessName) { //获取进程名
                    switch (code) {

                    /**
                     * RefreshModuleChangeEvent 刷新模块变化事件
                     */
                    case TRANSACTION_moduleChangeEvent: {
                        // Reads the token the proxy wrote first and throws if it is not
                        // DESCRIPTOR. A parcel meant for another interface therefore never reaches
                        // the event reads below.
                        data.enforceInterface(descriptor);
                        RefreshModuleChangeEvent _arg0;
                        // This int is the presence flag the proxy wrote. A value of 1 means the
                        // event's fields follow and CREATOR rebuilds the event; 0 means the caller
                        // passed null, and the method receives null. Reading the flag before the
                        // body keeps this side in step with the write order in
                        // Proxy.moduleChangeEvent.
                        if ((0 != data.readInt())) {
                            _arg0 = RefreshModuleChangeEvent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        // For a remote caller this runs on a Binder thread of this process, not on
                        // the main thread, so an implementation that touches views has to post to
                        // the main thread.
                        this.moduleChangeEvent(_arg0);
                        // Marks the reply as successful, so readException on the proxy side
                        // returns normally before the call completes.
                        reply.writeNoException();
                        return true;
                    }

                    /**
                     * RefreshModuleProgressEvent 刷新模块进度事件
                     */
                    case TRANSACTION_moduleProgressEvent: {
                        // Follows the same token, flag and body sequence as the case above; only
                        // the CREATOR used and the target method differ, and the same holds for
                        // each later event case.
                        data.enforceInterface(descriptor);
                        RefreshModuleProgressEvent _arg0;
                        if ((0 != data.readInt())) {
                            _arg0 = RefreshModuleProgressEvent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        this.moduleProgressEvent(_arg0);
                        reply.writeNoException();
                        return true;
                    }

                    /**
                     * RefreshModuleFailEvent 刷新模块失败事件
                     */
                    case TRANSACTION_moduleFailEvent: {
                        data.enforceInterface(descriptor);
                        RefreshModuleFailEvent _arg0;
                        if ((0 != data.readInt())) {
                            _arg0 = RefreshModuleFailEvent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        this.moduleFailEvent(_arg0);
                        reply.writeNoException();
                        return true;
                    }

                    /**
                     * UpdatingMapLocationEvent 坐标定位事件
                     */
                    case TRANSACTION_mapLocationEvent: {
                        data.enforceInterface(descriptor);
                        UpdatingMapLocationEvent _arg0;
                        if ((0 != data.readInt())) {
                            _arg0 = UpdatingMapLocationEvent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        this.mapLocationEvent(_arg0);
                        reply.writeNoException();
                        return true;
                    }

                    /**
                     * LoginEvent 登录事件
                     */
                    case TRANSACTION_loginEvent: {
                        data.enforceInterface(descriptor);
                        LoginEvent _arg0;
                        if ((0 != data.readInt())) {
                            _arg0 = LoginEvent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        this.loginEvent(_arg0);
                        reply.writeNoException();
                        return true;
                    }

                    /**
                     * RefreshWebEvent 刷新Web事件
                     */
                    case TRANSACTION_refreshWebEvent: {
                        data.enforceInterface(descriptor);
                        RefreshWebEvent _arg0;
                        if ((0 != data.readInt())) {
                            _arg0 = RefreshWebEvent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        this.refreshWebEvent(_arg0);
                        reply.writeNoException();
                        return true;
                    }

                    /**
                     * AidlKickedEvent 踢人事件
                     */
                    case TRANSACTION_kickedEvent: {
                        data.enforceInterface(descriptor);
                        AidlKickedEvent _arg0;
                        if ((0 != data.readInt())) {
                            _arg0 = AidlKickedEvent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        this.kickedEvent(_arg0);
                        reply.writeNoException();
                        return true;
                    }

                    /**
                     * AidlLoginFailedEvent 登录失败事件
                     */
                    case TRANSACTION_loginFailedEvent: {
                        data.enforceInterface(descriptor);
                        AidlLoginFailedEvent _arg0;
                        if ((0 != data.readInt())) {
                            _arg0 = AidlLoginFailedEvent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        this.loginFailedEvent(_arg0);
                        reply.writeNoException();
                        return true;
                    }

                    /**
                     * WXPayEvent 微信支付事件
                     */
                    case TRANSACTION_wxpayEvent: {
                        data.enforceInterface(descriptor);
                        WXPayEvent _arg0;
                        if ((0 != data.readInt())) {
                            _arg0 = WXPayEvent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        this.wxpayEvent(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                    default: {
                        // Codes this interface does not define, such as anything past
                        // getProcessName's code, go to Binder. Binder handles the framework's own
                        // codes and returns false for the rest.
                        return super.onTransact(code, data, reply, flags);
                    }
                    }
                } else {
                    // This request carries nothing after the token.
                    data.enforceInterface(descriptor);
                    String _result = this.getProcessName();
                    reply.writeNoException();
                    // The string is written after the no-exception marker. This matches
                    // Proxy.getProcessName, which calls readException before readString.
                    reply.writeString(_result);
                    return true;
                }
            } else {
                // Answers the framework's interface query with the descriptor; no token is read in
                // this branch.
                reply.writeString(descriptor);
                return true;
            }
        }

        /**
         * Proxy implementation of {@link ICallback ICallback}.
         */
        public static class Proxy implements ICallback {
            /**
             * One fallback is shared by every Proxy in the process and is assigned through
             * Stub.setDefaultImpl. Each proxy method hands its call to this fallback when transact
             * returns false.
             */
            public static ICallback sDefaultImpl;
            /**
             * Binder of the receiving process; every request goes through its transact.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Sends a request holding only the token and returns the string the remote Stub
             * writes. When transact returns false and a fallback is installed, it returns the
             * fallback's getProcessName instead, which with Default installed is null.
             */
            public String getProcessName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call: the thread blocks until the remote method
                    // has run and the reply is filled.
                    boolean _status = mRemote.transact(TRANSACTION_getProcessName, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        return getDefaultImpl().getProcessName();
                    }
                    // Rethrows any exception the remote side recorded in the reply, before the
                    // result is read.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    // Both parcels come from a shared pool and are returned in finally, including
                    // when transact or readException throws. Neither may be touched after
                    // recycling.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Worked example: a non-null event is sent as the token, the int 1 and the event's
             * fields under code FIRST_CALL_TRANSACTION + 6, which is 7. A null event is sent as
             * the token and the int 0, and arrives at the remote method as null.
             */
            public void kickedEvent(AidlKickedEvent _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag must come before the body, because the Stub reads it first to
                    // decide whether to call CREATOR.
                    if (_arg0 != null) {
                        _data.writeInt(1);
                        _arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_kickedEvent, _data, _reply, 0);
                    // The event goes to the fallback in this process only when transact returns
                    // false and a fallback exists; otherwise the reply is checked for an
                    // exception.
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().kickedEvent(_arg0);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Uses the same token, flag and body layout as kickedEvent, under code 6
             * (FIRST_CALL_TRANSACTION + 5).
             */
            public void refreshWebEvent(RefreshWebEvent _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (_arg0 != null) {
                        _data.writeInt(1);
                        _arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_refreshWebEvent, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().refreshWebEvent(_arg0);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as kickedEvent, sent under code 5 (FIRST_CALL_TRANSACTION + 4).
             */
            public void loginEvent(LoginEvent _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (_arg0 != null) {
                        _data.writeInt(1);
                        _arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_loginEvent, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().loginEvent(_arg0);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as kickedEvent, sent under code 8 (FIRST_CALL_TRANSACTION + 7).
             */
            public void loginFailedEvent(AidlLoginFailedEvent _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (_arg0 != null) {
                        _data.writeInt(1);
                        _arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_loginFailedEvent, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().loginFailedEvent(_arg0);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as kickedEvent, sent under code 4 (FIRST_CALL_TRANSACTION + 3).
             */
            public void mapLocationEvent(UpdatingMapLocationEvent _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (_arg0 != null) {
                        _data.writeInt(1);
                        _arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_mapLocationEvent, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().mapLocationEvent(_arg0);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as kickedEvent, sent under code 1 (FIRST_CALL_TRANSACTION + 0), the
             * first event code.
             */
            public void moduleChangeEvent(RefreshModuleChangeEvent _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (_arg0 != null) {
                        _data.writeInt(1);
                        _arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_moduleChangeEvent, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().moduleChangeEvent(_arg0);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as kickedEvent, sent under code 3 (FIRST_CALL_TRANSACTION + 2).
             */
            public void moduleFailEvent(RefreshModuleFailEvent _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (_arg0 != null) {
                        _data.writeInt(1);
                        _arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_moduleFailEvent, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().moduleFailEvent(_arg0);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as kickedEvent, sent under code 2 (FIRST_CALL_TRANSACTION + 1).
             */
            public void moduleProgressEvent(RefreshModuleProgressEvent _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (_arg0 != null) {
                        _data.writeInt(1);
                        _arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_moduleProgressEvent, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().moduleProgressEvent(_arg0);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as kickedEvent, sent under code 9 (FIRST_CALL_TRANSACTION + 8).
             */
            @Override
            public void wxpayEvent(WXPayEvent _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (_arg0 != null) {
                        _data.writeInt(1);
                        _arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_wxpayEvent, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().wxpayEvent(_arg0);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the same token this proxy writes into every request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, so moduleChangeEvent is 1 and
         * getProcessName is 10. Both processes must assign identical numbers, and inserting a
         * method in the middle shifts every later code.
         */
        public static final int TRANSACTION_moduleChangeEvent = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_moduleProgressEvent = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_moduleFailEvent = (IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_mapLocationEvent = (IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_loginEvent = (IBinder.FIRST_CALL_TRANSACTION + 4);
        public static final int TRANSACTION_refreshWebEvent = (IBinder.FIRST_CALL_TRANSACTION + 5);
        public static final int TRANSACTION_kickedEvent = (IBinder.FIRST_CALL_TRANSACTION + 6);
        public static final int TRANSACTION_loginFailedEvent = (IBinder.FIRST_CALL_TRANSACTION + 7);
        public static final int TRANSACTION_wxpayEvent = (IBinder.FIRST_CALL_TRANSACTION + 8);
        public static final int TRANSACTION_getProcessName = (IBinder.FIRST_CALL_TRANSACTION + 9);
    }

    /**
     * Default implementation that does nothing.
     */
    class Default implements ICallback {
        /**
         * Default has no binder, so it cannot be passed to another process; it fits as the local
         * fallback given to setDefaultImpl.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        /**
         * A proxy that falls back to Default therefore reports no process name.
         */
        @Override
        public String getProcessName() throws RemoteException {
            return null;
        }

        /**
         * Each event method of Default ignores its argument, so an event handed to this fallback
         * is dropped.
         */
        @Override
        public void kickedEvent(AidlKickedEvent event) throws RemoteException {}

        @Override
        public void loginEvent(LoginEvent event) throws RemoteException {}

        @Override
        public void loginFailedEvent(AidlLoginFailedEvent event) throws RemoteException {}

        @Override
        public void mapLocationEvent(UpdatingMapLocationEvent event) throws RemoteException {}

        @Override
        public void moduleChangeEvent(RefreshModuleChangeEvent event) throws RemoteException {}

        @Override
        public void moduleFailEvent(RefreshModuleFailEvent event) throws RemoteException {}

        @Override
        public void moduleProgressEvent(RefreshModuleProgressEvent event) throws RemoteException {}

        @Override
        public void refreshWebEvent(RefreshWebEvent event) throws RemoteException {}

        @Override
        public void wxpayEvent(WXPayEvent event) throws RemoteException {}
    }


    /**
     * For this and every other event method here, the argument is null whenever the sender passed
     * null, so implementations have to allow for it.
     */
    void moduleChangeEvent(RefreshModuleChangeEvent _arg0) throws RemoteException;


    void moduleProgressEvent(RefreshModuleProgressEvent _arg0) throws RemoteException;


    void moduleFailEvent(RefreshModuleFailEvent _arg0) throws RemoteException;

   
    void mapLocationEvent(UpdatingMapLocationEvent _arg0) throws RemoteException;

    /**
     * 登录事件
     */
    void loginEvent(LoginEvent event) throws RemoteException;

    /**
     * 通知web刷新
     */
    void refreshWebEvent(RefreshWebEvent event) throws RemoteException;

    /**
     * 当异地登录事件发生时
     */
    void kickedEvent(AidlKickedEvent event) throws RemoteException;

    /**
     * 登录失败时
     */
    void loginFailedEvent(AidlLoginFailedEvent event) throws RemoteException;

    /**
     * 微信支付事件
     */
    void wxpayEvent(WXPayEvent event) throws RemoteException;
   
    /**
     * This is the only method that returns data. A remote implementation's string comes back
     * through the reply, and null comes back as null.
     */
    String getProcessName() throws RemoteException;

}
