package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.content.Intent;
import android.os.Bundle;
import java.util.Map;
import com.branoro.web.cb.IOpenFileCallBack;
import com.branoro.web.cb.IShakeCallBack;

/** What web pages ask of the main process for their plugins: extras, scanning, files, shaking, meetings. Stub and Proxy agree on each transaction code and argument order. */
public interface IPlugin extends IInterface {
    void setExtra(String value) throws RemoteException;

    void setExtraByIdentifier(String identifier, String value) throws RemoteException;

    void setExtraNull() throws RemoteException;

    void clearExtra(String identifier) throws RemoteException;

    String getExtra() throws RemoteException;

    String getExtra1(String identifier, Map data) throws RemoteException;

    String getExtra2(String identifier) throws RemoteException;

    String getUrlExtras(String host) throws RemoteException;

    String getOpenIdentifier() throws RemoteException;

    void initScan(String identifier) throws RemoteException;

    void setScanExtras(String extras) throws RemoteException;

    String getScanExtras() throws RemoteException;

    boolean hasExtra(String type) throws RemoteException;

    Intent getMatisseIntent(Bundle bundle) throws RemoteException;

    void openFile(String url, IOpenFileCallBack callBack) throws RemoteException;

    void shakeStart(IShakeCallBack shakeCallBack) throws RemoteException;

    void shakeStop() throws RemoteException;

    void updateTabUnread(int position, String text) throws RemoteException;

    void joinMeeting(String meetingId, String password, String nickname, String appid, String identifier) throws RemoteException;

    abstract class Stub extends Binder implements IPlugin {
        public static final String DESCRIPTOR = "com.branoro.web.IPlugin";

        static final int TRANSACTION_setExtra = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setExtraByIdentifier = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setExtraNull = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_clearExtra = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getExtra = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getExtra1 = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getExtra2 = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getUrlExtras = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getOpenIdentifier = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_initScan = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setScanExtras = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getScanExtras = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_hasExtra = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getMatisseIntent = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_openFile = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_shakeStart = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_shakeStop = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_updateTabUnread = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_joinMeeting = IBinder.FIRST_CALL_TRANSACTION + 18;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy that marshals every call. */
        public static IPlugin asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPlugin ? (IPlugin) local : new Proxy(binder);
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
                case TRANSACTION_setExtra: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setExtra(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setExtraByIdentifier: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.setExtraByIdentifier(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setExtraNull: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setExtraNull();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearExtra: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.clearExtra(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getExtra: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getExtra();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getExtra1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Map _arg1 = data.readHashMap(getClass().getClassLoader());
                    String _result = this.getExtra1(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getExtra2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getExtra2(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUrlExtras: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getUrlExtras(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getOpenIdentifier: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getOpenIdentifier();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_initScan: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.initScan(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setScanExtras: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setScanExtras(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getScanExtras: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getScanExtras();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_hasExtra: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.hasExtra(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getMatisseIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    Intent _result = this.getMatisseIntent(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_openFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    IOpenFileCallBack _arg1 = IOpenFileCallBack.Stub.asInterface(data.readStrongBinder());
                    this.openFile(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shakeStart: {
                    data.enforceInterface(DESCRIPTOR);
                    IShakeCallBack _arg0 = IShakeCallBack.Stub.asInterface(data.readStrongBinder());
                    this.shakeStart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shakeStop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.shakeStop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateTabUnread: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.updateTabUnread(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_joinMeeting: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    this.joinMeeting(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IPlugin {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void setExtra(String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(value);
                    mRemote.transact(TRANSACTION_setExtra, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setExtraByIdentifier(String identifier, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identifier);
                    _data.writeString(value);
                    mRemote.transact(TRANSACTION_setExtraByIdentifier, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setExtraNull() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_setExtraNull, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearExtra(String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identifier);
                    mRemote.transact(TRANSACTION_clearExtra, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getExtra() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getExtra, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getExtra1(String identifier, Map data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identifier);
                    _data.writeMap(data);
                    mRemote.transact(TRANSACTION_getExtra1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getExtra2(String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identifier);
                    mRemote.transact(TRANSACTION_getExtra2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getUrlExtras(String host) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(host);
                    mRemote.transact(TRANSACTION_getUrlExtras, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOpenIdentifier() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getOpenIdentifier, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void initScan(String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identifier);
                    mRemote.transact(TRANSACTION_initScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setScanExtras(String extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(extras);
                    mRemote.transact(TRANSACTION_setScanExtras, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getScanExtras() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getScanExtras, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasExtra(String type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    mRemote.transact(TRANSACTION_hasExtra, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Intent getMatisseIntent(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_getMatisseIntent, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openFile(String url, IOpenFileCallBack callBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    mRemote.transact(TRANSACTION_openFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shakeStart(IShakeCallBack shakeCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(shakeCallBack != null ? shakeCallBack.asBinder() : null);
                    mRemote.transact(TRANSACTION_shakeStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shakeStop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_shakeStop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateTabUnread(int position, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(position);
                    _data.writeString(text);
                    mRemote.transact(TRANSACTION_updateTabUnread, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void joinMeeting(String meetingId, String password, String nickname, String appid, String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(meetingId);
                    _data.writeString(password);
                    _data.writeString(nickname);
                    _data.writeString(appid);
                    _data.writeString(identifier);
                    mRemote.transact(TRANSACTION_joinMeeting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
