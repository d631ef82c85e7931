package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Attachment downloads that a page started through the system download manager. Stub and Proxy agree on each transaction code and argument order. */
public interface IAttachment extends IInterface {
    boolean isValidDownloadId(long downloadId) throws RemoteException;

    void queryDownloadStatus(long downloadId) throws RemoteException;

    /** Downloads the url with the page's cookie, naming the file by its mime type. */
    void downloadFile(String url, String cookie, String mimeType) throws RemoteException;

    /** Downloads the url, naming the file by the url's last segment. */
    void downloadFile1(String url) throws RemoteException;

    abstract class Stub extends Binder implements IAttachment {
        public static final String DESCRIPTOR = "com.branoro.web.IAttachment";

        static final int TRANSACTION_isValidDownloadId = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_queryDownloadStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_downloadFile = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_downloadFile1 = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy that marshals every call. */
        public static IAttachment asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAttachment ? (IAttachment) local : new Proxy(binder);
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
                case TRANSACTION_isValidDownloadId: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    boolean _result = this.isValidDownloadId(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_queryDownloadStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    this.queryDownloadStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downloadFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    this.downloadFile(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downloadFile1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.downloadFile1(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IAttachment {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isValidDownloadId(long downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(downloadId);
                    mRemote.transact(TRANSACTION_isValidDownloadId, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryDownloadStatus(long downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(downloadId);
                    mRemote.transact(TRANSACTION_queryDownloadStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void downloadFile(String url, String cookie, String mimeType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeString(cookie);
                    _data.writeString(mimeType);
                    mRemote.transact(TRANSACTION_downloadFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void downloadFile1(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(TRANSACTION_downloadFile1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
