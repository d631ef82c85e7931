package com.branoro.web.cb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Follows the sending of a net-disk file into a chat. Stub and Proxy agree on each transaction code and argument order. */
public interface INetDiskSendCallback extends IInterface {
    void Loading() throws RemoteException;

    void Success() throws RemoteException;

    void Finally() throws RemoteException;

    void Failed() throws RemoteException;

    abstract class Stub extends Binder implements INetDiskSendCallback {
        public static final String DESCRIPTOR = "com.branoro.web.cb.INetDiskSendCallback";

        static final int TRANSACTION_Loading = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_Success = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_Finally = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_Failed = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy that marshals every call. */
        public static INetDiskSendCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof INetDiskSendCallback ? (INetDiskSendCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_Loading: {
                    data.enforceInterface(DESCRIPTOR);
                    this.Loading();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_Success: {
                    data.enforceInterface(DESCRIPTOR);
                    this.Success();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_Finally: {
                    data.enforceInterface(DESCRIPTOR);
                    this.Finally();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_Failed: {
                    data.enforceInterface(DESCRIPTOR);
                    this.Failed();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements INetDiskSendCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void Loading() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_Loading, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void Success() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_Success, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void Finally() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_Finally, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void Failed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_Failed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
