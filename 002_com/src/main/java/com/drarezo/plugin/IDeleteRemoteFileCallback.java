/*
 * Defines a binder callback with two outcomes, success with no data or failure with a code and a
 * message, plus the code that carries those calls between processes. A caller holding an IBinder
 * gets an object from Stub.asInterface. That is either the local Stub itself or a proxy that
 * writes the interface token and arguments into a Parcel and sends a numbered transaction. On the
 * receiving side, Stub.onTransact reads the arguments back in the same order and calls the
 * concrete onSuccess or onError. A process-wide default implementation can be set once; it is kept
 * in a static field of the proxy class and receives the call locally when transact reports that
 * the code was not handled.
 */
package com.drarezo.plugin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 删除文件回调.
 */
public interface IDeleteRemoteFileCallback extends android.os.IInterface {
    /**
     * 回调方法
     *
     * @throws RemoteException RemoteException
     */
    void onSuccess() throws RemoteException;

    /**
     * 回调方法
     *
     * @param errCode    错误码
     * @param errMessage 错误信息
     * @throws RemoteException RemoteException
     */
    void onError(String errCode, String errMessage) throws RemoteException;

    /**
     * Default implementation for IDeleteRemoteFileCallback.
     */
    class DeleteRemoteFileCallbackDefault implements IDeleteRemoteFileCallback {
        @Override
        public void onSuccess() throws RemoteException {
            // do nothing
        }

        @Override
        public void onError(String errCode, String errMessage) throws RemoteException {
            // do nothing
        }

        @Override
        public IBinder asBinder() {
            // There is no binder behind this object, so it only makes sense in-process, for
            // example as the fallback passed to setDefaultImpl.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IDeleteRemoteFileCallback {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on this binder
            // returns it; asInterface relies on that to skip the proxy for callers in the same
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IDeleteRemoteFileCallback interface,
         * generating a proxy if needed.
         */
        public static IDeleteRemoteFileCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // This is non-null only when obj is a Stub registered in this process. A binder from
            // another process yields null and is wrapped in a proxy that marshals each call
            // through transact.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDeleteRemoteFileCallback))) {
                return ((IDeleteRemoteFileCallback) iin);
            }
            return new IDeleteRemoteFileCallback.Stub.DeleteRemoteFileCallbackProxy(obj);
        }

        /**
         * Returns the default implementation.
         *
         * @return the default implementation
         */
        public static IDeleteRemoteFileCallback getDefaultImpl() {
            // The value lives in a static field of the proxy class, so every proxy instance shares
            // the same fallback.
            return DeleteRemoteFileCallbackProxy.sDefaultImpl;
        }


        /**
         * Sets the default implementation.
         *
         * @param impl the default implementation
         * @return true if call set succeeded, otherwise false
         */
        public static boolean setDefaultImpl(IDeleteRemoteFileCallback impl) {
            //不允许多次设置
            if (DeleteRemoteFileCallbackProxy.sDefaultImpl != null) {

                // Once a default is stored, any later call throws, even one passing null.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {

                DeleteRemoteFileCallbackProxy.sDefaultImpl = impl;
                return true;
            }
            // A null impl leaves the field unset and reports false, so proxies keep no fallback.
            return false;
        }

        /**
         * IPC调用方法分发
         *
         * @param code 业务码
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Each case reads the Parcel in the exact order the matching proxy method wrote it;
            // reading in a different order would hand the wrong strings to the callback.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query; no interface token is checked for
                    // this code.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // Throws if the token written by the caller is not DESCRIPTOR, so a parcel
                    // meant for another interface is never read as arguments.
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    // Written after the callback returns; the proxy's readException expects this
                    // header first in the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // errCode is read first and errMsg second, matching the write order in the
                    // proxy's onError.
                    final String errCode = data.readString();
                    final String errMsg = data.readString();
                    this.onError(errCode, errMsg);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed here go to Binder, which handles the framework's built-in
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Returns an IBinder instance.
         *
         * @return this
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The proxy and the stub must agree on these numbers: onSuccess uses
         * FIRST_CALL_TRANSACTION (1) and onError uses the next value (2).
         */
        public static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final String DESCRIPTOR = "com.drarezo.plugin.IDeleteRemoteFileCallback";

        /**
         * 代理类
         */
        public static class DeleteRemoteFileCallbackProxy implements IDeleteRemoteFileCallback {
            /**
             * The binder every call is sent through; asBinder also returns it.
             */
            public IBinder mRemote;
            /**
             * Shared by all proxies of this interface; it is set only through Stub.setDefaultImpl.
             */
            public static IDeleteRemoteFileCallback sDefaultImpl;

            public DeleteRemoteFileCallbackProxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns an IBinder instance.
             *
             * @return the IBinder instance
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSuccess() throws RemoteException {
                // Both parcels are taken from the pool and handed back in the finally block,
                // including on the early fallback return and when an exception is thrown.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean isBinderPoolInvokeSucc;
                    // Flag 0 makes this a blocking call that waits for the reply; transact returns
                    // false when the receiving side did not handle the code.
                    isBinderPoolInvokeSucc = mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    // The fallback runs only when transact returns false and a default exists, and
                    // the reply is then not read. Without a default, execution goes on to
                    // readException.
                    if (!isBinderPoolInvokeSucc && getDefaultImpl() != null) {
                        getDefaultImpl().onSuccess();
                        return;
                    }
                    // Rethrows an exception recorded by the remote side; otherwise it consumes the
                    // no-exception header written by onTransact.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(String errCode, String errMsg) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(errCode);
                    data.writeString(errMsg);
                    boolean isBinderPoolInvokeSucc;
                    // Same pattern as onSuccess, but errCode and errMsg travel in the parcel and
                    // the same two values go to the fallback.
                    isBinderPoolInvokeSucc = mRemote.transact(TRANSACTION_onError, data, reply, 0);
                    if (!isBinderPoolInvokeSucc && getDefaultImpl() != null) {
                        getDefaultImpl().onError(errCode, errMsg);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }


}
