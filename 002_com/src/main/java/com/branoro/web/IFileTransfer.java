package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;
import com.drarezo.plugin.IPluginCallback;

/** File uploads that a page starts, follows and cancels. Stub and Proxy agree on each transaction code and argument order. */
public interface IFileTransfer extends IInterface {
    void cancel(String[] filePathArray, IPluginCallback pluginCallback) throws RemoteException;

    void query(IPluginCallback pluginCallback) throws RemoteException;

    void upload(String url, Map params, IPluginCallback pluginCallback) throws RemoteException;

    abstract class Stub extends Binder implements IFileTransfer {
        public static final String DESCRIPTOR = "com.branoro.web.IFileTransfer";

        static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_query = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_upload = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy that marshals every call. */
        public static IFileTransfer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IFileTransfer ? (IFileTransfer) local : new Proxy(binder);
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
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _arg0 = data.createStringArray();
                    IPluginCallback _arg1 = IPluginCallback.Stub.asInterface(data.readStrongBinder());
                    this.cancel(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_query: {
                    data.enforceInterface(DESCRIPTOR);
                    IPluginCallback _arg0 = IPluginCallback.Stub.asInterface(data.readStrongBinder());
                    this.query(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_upload: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Map _arg1 = data.readHashMap(getClass().getClassLoader());
                    IPluginCallback _arg2 = IPluginCallback.Stub.asInterface(data.readStrongBinder());
                    this.upload(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IFileTransfer {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void cancel(String[] filePathArray, IPluginCallback pluginCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(filePathArray);
                    _data.writeStrongBinder(pluginCallback != null ? pluginCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_cancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void query(IPluginCallback pluginCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(pluginCallback != null ? pluginCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_query, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void upload(String url, Map params, IPluginCallback pluginCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeMap(params);
                    _data.writeStrongBinder(pluginCallback != null ? pluginCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_upload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
