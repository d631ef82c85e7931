/*
 * Defines a Binder callback that hands either a list result or an error string from one process to
 * another. A Proxy obtained through Stub.asInterface writes the interface token and then the list
 * or the string under a numbered code. The receiving Stub checks the token in onTransact, rebuilds
 * the argument and calls getResult or onError. The list travels as untyped Parcel values, so each
 * element must be a type Parcel.writeList can write and the receiving class loader can load.
 * Default does nothing and can serve as the fallback when a remote transact returns false.
 */
package com.branoro.web.cb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IGetOrganizationCallBcak extends IInterface{

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IGetOrganizationCallBcak {
        /**
         * Token written first into each request and checked on receipt; both processes must use
         * the same string.
         */
        public static final String DESCRIPTOR = "com.branoro.web.cb.IGetOrganizationCallBcak";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Cast an IBinder object into an com.branoro.web.cb.IGetOrganizationCallBcak interface, generating a proxy if needed. */
        public static IGetOrganizationCallBcak asInterface(IBinder obj) {
            // A null binder yields null; a local Stub is returned as is, and any other binder gets
            // a new Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IGetOrganizationCallBcak))) {
                return ((IGetOrganizationCallBcak) iin);
            }
            return new IGetOrganizationCallBcak.Stub.Proxy(obj);
        }

        public static IGetOrganizationCallBcak getDefaultImpl() {
            return IGetOrganizationCallBcak.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null install succeeds; after that, every call throws, and a null
         * argument before then returns false.
         */
        public static boolean setDefaultImpl(IGetOrganizationCallBcak impl) {
            if (IGetOrganizationCallBcak.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                IGetOrganizationCallBcak.Stub.Proxy.sDefaultImpl = impl;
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
                        data.enforceInterface(descriptor);
                        java.util.List _arg0;
                        // Rebuilds the list written by writeList as a new ArrayList, loading
                        // Parcelable elements with this class's loader. A null list arrives as
                        // null, and an element class that loader cannot find makes the read fail.
                        _arg0 = data.readArrayList(IGetOrganizationCallBcak.Stub.class.getClassLoader());
                        this.getResult(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_onError: {
                        data.enforceInterface(descriptor);
                        java.lang.String _arg0;
                        _arg0 = data.readString();
                        // A null error string written by the proxy arrives here as null.
                        this.onError(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                    default: {
                        return super.onTransact(code, data, reply, flags);
                    }
                }
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        public static class Proxy implements IGetOrganizationCallBcak {
            /**
             * Shared by all proxies in the process and used only when transact returns false.
             */
            public static IGetOrganizationCallBcak sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void getResult(List list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Each element is written with its own type tag. An element Parcel cannot
                    // write makes this throw before anything is sent, and the finally block still
                    // recycles both parcels.
                    _data.writeList(list);
                    boolean _status = mRemote.transact(TRANSACTION_getResult, _data, _reply, 0);
                    // The remote side receives a rebuilt copy of the list, but a fallback in this
                    // process gets the caller's own list object.
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().getResult(list);
                        return;
                    }
                    _reply.readException();
                } finally {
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

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        /**
         * getResult is code 1 and onError is code 2, counted from FIRST_CALL_TRANSACTION; both
         * sides must number them identically.
         */
        public static final int TRANSACTION_getResult = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    /**
     * Default implementation that does nothing.
     */
    class Default implements IGetOrganizationCallBcak {
        /**
         * Default has no binder and ignores every call, so it works only as a local fallback.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void getResult(List list) throws RemoteException {}

        @Override
        public void onError(String errorData) throws RemoteException {}
    }


    /**
     * The list is raw, so its element types are known only to the sender and the receiver.
     */
    void getResult(List list) throws RemoteException;


    /**
     * The string is passed through unchanged, and null is allowed.
     */
    void onError(String errorData) throws RemoteException;

}
