/*
 * Defines a Binder callback that delivers result strings, error strings and a completion signal
 * from one process to another. Stub.asInterface turns a binder into either the local Stub or a
 * Proxy. The Proxy writes the interface token and at most one string per call, then sends it under
 * a numbered code. The Stub's onTransact checks the token, reads the string and calls getResult,
 * onError or onComplete. Default does nothing and can be installed with setDefaultImpl as the
 * fallback used when a remote transact returns false.
 */
package com.branoro.web.cb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 讯飞语音回调接口
 */
public interface IFlyTekCallBack extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IFlyTekCallBack {
        /**
         * Token written first into each request and checked on receipt; both processes must use
         * the same string.
         */
        public static final String DESCRIPTOR = "com.branoro.web.cb.IFlyTekCallBack";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.branoro.web.cb.IFlyTekCallBack interface,
         * generating a proxy if needed.
         */
        public static IFlyTekCallBack asInterface(IBinder obj) {
            // A null binder yields null; a binder from this process comes back as its own Stub,
            // and any other binder is wrapped in a new Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IFlyTekCallBack))) {
                return ((IFlyTekCallBack) iin);
            }
            return new IFlyTekCallBack.Stub.Proxy(obj);
        }

        public static IFlyTekCallBack getDefaultImpl() {
            return IFlyTekCallBack.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null install succeeds; after that, every call throws, and a null
         * argument before then returns false.
         */
        public static boolean setDefaultImpl(IFlyTekCallBack impl) {
            if (IFlyTekCallBack.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                IFlyTekCallBack.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // The descriptor query is answered without a token check; every other code is
            // dispatched below.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_getResult: {
                        // Throws if the leading token is not DESCRIPTOR, before any argument is
                        // read.
                        data.enforceInterface(descriptor);
                        java.lang.String _arg0;
                        // A null string written by the proxy is read back as null, so getResult
                        // and onError can receive null.
                        _arg0 = data.readString();
                        this.getResult(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_onError: {
                        data.enforceInterface(descriptor);
                        java.lang.String _arg0;
                        _arg0 = data.readString();
                        this.onError(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                    // onComplete carries only the token, so nothing is read after the check.
                    case TRANSACTION_onComplete: {
                        data.enforceInterface(descriptor);
                        this.onComplete();
                        reply.writeNoException();
                        return true;
                    }
                    default: {
                        // Unknown codes, for example 4 or above past onComplete's 3, are left to
                        // Binder, which returns false for codes it does not know.
                        return super.onTransact(code, data, reply, flags);
                    }
                }
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        public static class Proxy implements IFlyTekCallBack {
            /**
             * Shared by all proxies in the process and used only when transact returns false.
             */
            public static IFlyTekCallBack sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void getResult(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The single string is the whole payload; its position right after the token
                    // must match the Stub's readString.
                    _data.writeString(json);
                    boolean _status = mRemote.transact(TRANSACTION_getResult, _data, _reply, 0);
                    // The flags of 0 make the call block until the remote getResult returns. If
                    // the remote reports the code as unhandled and a fallback exists, the fallback
                    // gets the same string locally.
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().getResult(json);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // Both pooled parcels are returned even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(String errorData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(errorData);
                    boolean _status = mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().onError(errorData);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token under code 3 and waits for the empty reply.
             */
            @Override
            public void onComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_onComplete, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().onComplete();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        /**
         * Codes run 1, 2, 3 from FIRST_CALL_TRANSACTION, in the order getResult, onError,
         * onComplete; both sides must number them identically.
         */
        public static final int TRANSACTION_getResult = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    /**
     * Default implementation that does nothing.
     */
    class Default implements IFlyTekCallBack {
        @Override
        public IBinder asBinder() {
            return null;
        }

        /**
         * Default ignores every call, so a result sent to this fallback is lost.
         */
        @Override
        public void getResult(String json) throws RemoteException {}

        @Override
        public void onComplete() throws RemoteException {}

        @Override
        public void onError(String errorData) throws RemoteException {}
    }


    /**
     * The string is passed through unchanged; this code does not parse it.
     */
    void getResult(String json) throws RemoteException;


    void onError(String errorData) throws RemoteException;


    void onComplete() throws RemoteException;

}
