package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Reports a page's extra actions. Stub and Proxy agree on each transaction code and argument order. */
public interface IMop extends IInterface {
    void h5Action(String appKey, String service, String opName, String ver, boolean stageEnd) throws RemoteException;

    void h5ExtraAction(String message) throws RemoteException;

    abstract class Stub extends Binder implements IMop {
        public static final String DESCRIPTOR = "com.branoro.web.IMop";

        static final int TRANSACTION_h5ExtraAction = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_h5Action = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy that marshals every call. */
        public static IMop asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMop ? (IMop) local : new Proxy(binder);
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
                case TRANSACTION_h5ExtraAction: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.h5ExtraAction(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_h5Action: {
                    data.enforceInterface(DESCRIPTOR);
                    this.h5Action(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IMop {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void h5Action(String appKey, String service, String opName, String ver, boolean stageEnd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appKey);
                    _data.writeString(service);
                    _data.writeString(opName);
                    _data.writeString(ver);
                    _data.writeInt(stageEnd ? 1 : 0);
                    mRemote.transact(TRANSACTION_h5Action, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void h5ExtraAction(String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    mRemote.transact(TRANSACTION_h5ExtraAction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
