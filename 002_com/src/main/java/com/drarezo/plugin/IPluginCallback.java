/*
 * Defines a binder callback that reports either a success carrying one result string or an error
 * carrying one message, together with the code that carries these calls between processes.
 * Stub.asInterface returns the local Stub when the binder lives in this process and a
 * PluginCallbackProxy otherwise. The proxy writes the interface token and the single string
 * argument and sends a numbered transaction, and Stub.onTransact on the other side reads it back
 * and calls the concrete method. A default implementation that can be set once is kept in a static
 * field of the proxy class. The proxy calls it locally when transact reports the code as
 * unhandled.
 */
package com.drarezo.plugin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPluginCallback extends android.os.IInterface {
    void onSuccess(String jsonResult) throws RemoteException;

    void onError(String errMessage) throws RemoteException;

    /**
     * Default implementation for IPluginCallback.
     */
    class PluginCallbackDefault implements IPluginCallback {
        /**
         * on success
         *
         * @param jsonResult the json value
         */
        @Override
        public void onSuccess(String jsonResult) throws RemoteException {
            // do nothing
        }

        /**
         * on error
         *
         * @param errMessage the error message
         */
        @Override
        public void onError(String errMessage) throws RemoteException {
            // do nothing
        }

        /**
         * Returns an IBinder instance.
         *
         * @return null
         */
        @Override
        public IBinder asBinder() {
            // With no binder behind it, this implementation can only be used in-process, for
            // example as the fallback given to setDefaultImpl.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IPluginCallback {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR is what makes queryLocalInterface return this object,
            // so callers in the same process call it directly instead of through a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IPluginCallback interface,
         * generating a proxy if needed.
         */
        public static IPluginCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder that belongs to another process returns null here, which leads to a new
            // proxy. A local Stub is returned as is, so no parceling happens.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPluginCallback))) {
                return ((IPluginCallback) iin);
            }
            return new PluginCallbackProxy(obj);
        }

        /**
         * Returns the default implementation.
         *
         * @return the default implementation
         */
        public static IPluginCallback getDefaultImpl() {
            // Reads the static field shared by every PluginCallbackProxy; it is null until
            // setDefaultImpl succeeds.
            return PluginCallbackProxy.sDefaultImpl;
        }

        /**
         * Sets the default implementation.
         *
         * @param impl the default implementation
         * @return true if call set succeeded, otherwise false
         */
        public static boolean setDefaultImpl(IPluginCallback impl) {
            //不允许多次设置
            if (PluginCallbackProxy.sDefaultImpl != null) {
                // After one successful set, any further call throws, whatever the argument.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                PluginCallbackProxy.sDefaultImpl = impl;
                return true;
            }
            // A null impl is ignored and reported as false, leaving proxies without a fallback.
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
            // Each case reads the parcel in the same order the proxy wrote it, after checking the
            // token.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Replies to the framework's descriptor query without an interface token
                    // check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_onSuccess: {
                    // Throws when the incoming token differs from DESCRIPTOR, so a parcel meant
                    // for another interface is not read as a result string.
                    data.enforceInterface(DESCRIPTOR);
                    // The single string written by the proxy's onSuccess; null goes through as
                    // null.
                    final String jsonResult = data.readString();
                    this.onSuccess(jsonResult);
                    // The header written here is the first thing the proxy's readException
                    // consumes.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    final String errMessage = data.readString();
                    // The one message string is passed on unchanged.
                    this.onError(errMessage);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes that this interface does not define are handled by Binder itself.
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
         * These numbers are the wire contract with the proxy: onSuccess is FIRST_CALL_TRANSACTION
         * (1) and onError is 2.
         */
        public static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final String DESCRIPTOR = "com.drarezo.plugin.IPluginCallback";

        /**
         * 代理类
         */
        public static class PluginCallbackProxy implements IPluginCallback {
            /**
             * The binder that every call is sent through; asBinder returns it.
             */
            public IBinder mRemote;
            /**
             * One fallback shared by all proxies of this interface; it is written only by
             * Stub.setDefaultImpl.
             */
            public static IPluginCallback sDefaultImpl;

            /**
             * Creates a new PluginCallbackProxy instance.
             *
             * @param remote the remote binder
             */
            public PluginCallbackProxy(IBinder remote) {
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

            /**
             * on success
             *
             * @param jsonResult the json result
             */
            @Override
            public void onSuccess(String jsonResult) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, on the normal path,
                // on the fallback return and when an exception is thrown.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(jsonResult);
                    boolean isBinderPoolInvokeSucc;
                    // With flag 0 the call blocks until the reply arrives; a false result means
                    // the receiving side did not handle TRANSACTION_onSuccess.
                    isBinderPoolInvokeSucc = mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    // The default is called with the same string only when transact returns false
                    // and a default has been set; the reply is then left unread.
                    if (!isBinderPoolInvokeSucc && getDefaultImpl() != null) {
                        getDefaultImpl().onSuccess(jsonResult);
                        return;
                    }
                    // Rethrows an exception recorded by the remote side; otherwise it just
                    // consumes the no-exception header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * on error
             *
             * @param errMessage the error message
             */
            @Override
            public void onError(String errMessage) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(errMessage);
                    boolean isBinderPoolInvokeSucc;
                    // Same flow as onSuccess: a blocking call, then either the fallback or
                    // readException.
                    isBinderPoolInvokeSucc = mRemote.transact(TRANSACTION_onError, data, reply, 0);
                    if (!isBinderPoolInvokeSucc && getDefaultImpl() != null) {
                        getDefaultImpl().onError(errMessage);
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
