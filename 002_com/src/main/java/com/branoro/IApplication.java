package com.branoro;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;
import com.drarezo.muc.api.model.LoginInfo;
import com.branoro.map.sdk.model.VersionInfo;

/** The main process's account, app and settings facts that web pages read. Stub and Proxy agree on each transaction code and argument order. */
public interface IApplication extends IInterface {
    String getOrgUserExtras5(String accountId) throws RemoteException;

    void logout() throws RemoteException;

    String getAppName() throws RemoteException;

    String getAppkey() throws RemoteException;

    String getMapUid() throws RemoteException;

    String getLastName() throws RemoteException;

    String getAppVersion() throws RemoteException;

    int getAppBuild() throws RemoteException;

    String getAvatar(String uid, String appKey) throws RemoteException;

    String getLastUid() throws RemoteException;

    String getUserPassword() throws RemoteException;

    String getDownloadUrl(String fId) throws RemoteException;

    boolean isMapLogin() throws RemoteException;

    Map getCookies() throws RemoteException;

    String getExtraToken() throws RemoteException;

    String getAccessToken() throws RemoteException;

    LoginInfo getCurrentUser5() throws RemoteException;

    void postUpdateAppEvent() throws RemoteException;

    String getLanguage() throws RemoteException;

    String getSysConfigValue(String key, String def) throws RemoteException;

    void doWebFinish() throws RemoteException;

    void restartMainProgressWebService() throws RemoteException;

    VersionInfo getVersionInfo() throws RemoteException;

    abstract class Stub extends Binder implements IApplication {
        public static final String DESCRIPTOR = "com.branoro.IApplication";

        static final int TRANSACTION_getOrgUserExtras5 = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_logout = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getAppName = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getAppkey = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getMapUid = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getLastName = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getAppVersion = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getAppBuild = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getAvatar = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getLastUid = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getUserPassword = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getDownloadUrl = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_isMapLogin = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getCookies = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getExtraToken = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getAccessToken = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getCurrentUser5 = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_postUpdateAppEvent = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getLanguage = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getSysConfigValue = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_doWebFinish = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_restartMainProgressWebService = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getVersionInfo = IBinder.FIRST_CALL_TRANSACTION + 22;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy that marshals every call. */
        public static IApplication asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IApplication ? (IApplication) local : new Proxy(binder);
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
                case TRANSACTION_getOrgUserExtras5: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getOrgUserExtras5(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(DESCRIPTOR);
                    this.logout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAppName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAppName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getAppkey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAppkey();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getMapUid: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getMapUid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getLastName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getLastName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getAppVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAppVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getAppBuild: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getAppBuild();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getAvatar: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = this.getAvatar(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getLastUid: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getLastUid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUserPassword: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUserPassword();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDownloadUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getDownloadUrl(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isMapLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isMapLogin();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCookies: {
                    data.enforceInterface(DESCRIPTOR);
                    Map _result = this.getCookies();
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_getExtraToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getExtraToken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getAccessToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAccessToken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCurrentUser5: {
                    data.enforceInterface(DESCRIPTOR);
                    LoginInfo _result = this.getCurrentUser5();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_postUpdateAppEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    this.postUpdateAppEvent();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLanguage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getLanguage();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSysConfigValue: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = this.getSysConfigValue(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_doWebFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    this.doWebFinish();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restartMainProgressWebService: {
                    data.enforceInterface(DESCRIPTOR);
                    this.restartMainProgressWebService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVersionInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    VersionInfo _result = this.getVersionInfo();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IApplication {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOrgUserExtras5(String accountId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(accountId);
                    mRemote.transact(TRANSACTION_getOrgUserExtras5, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logout() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_logout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAppName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAppName, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAppkey() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAppkey, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getMapUid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMapUid, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLastName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLastName, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAppVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAppVersion, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getAppBuild() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAppBuild, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAvatar(String uid, String appKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uid);
                    _data.writeString(appKey);
                    mRemote.transact(TRANSACTION_getAvatar, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLastUid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLastUid, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getUserPassword() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getUserPassword, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getDownloadUrl(String fId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fId);
                    mRemote.transact(TRANSACTION_getDownloadUrl, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isMapLogin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isMapLogin, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Map getCookies() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCookies, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getExtraToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getExtraToken, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAccessToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAccessToken, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public LoginInfo getCurrentUser5() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentUser5, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? LoginInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void postUpdateAppEvent() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_postUpdateAppEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLanguage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLanguage, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSysConfigValue(String key, String def) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(def);
                    mRemote.transact(TRANSACTION_getSysConfigValue, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void doWebFinish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_doWebFinish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void restartMainProgressWebService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_restartMainProgressWebService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public VersionInfo getVersionInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getVersionInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? VersionInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
