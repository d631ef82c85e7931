package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.branoro.web.cb.IGetServiceInfoCallBack;

/** The service numbers as the web process sees them: fetch one's details by id. */
public interface IServiceNo extends IInterface {
    void fetchSubscribe(String uid, IGetServiceInfoCallBack getServiceInfoCallBack) throws RemoteException;

    abstract class Stub extends Binder implements IServiceNo {
        public static final String DESCRIPTOR = "com.branoro.web.IServiceNo";

        static final int TRANSACTION_fetchSubscribe = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy that marshals every call. */
        public static IServiceNo asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IServiceNo ? (IServiceNo) local : new Proxy(binder);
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
                case TRANSACTION_fetchSubscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    IGetServiceInfoCallBack _arg1 = IGetServiceInfoCallBack.Stub.asInterface(data.readStrongBinder());
                    this.fetchSubscribe(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IServiceNo {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void fetchSubscribe(String uid, IGetServiceInfoCallBack getServiceInfoCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uid);
                    _data.writeStrongBinder(getServiceInfoCallBack != null ? getServiceInfoCallBack.asBinder() : null);
                    mRemote.transact(TRANSACTION_fetchSubscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
