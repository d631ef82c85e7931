package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.web.cb.IAfterGetWidgets;

/** The installed modules, as web pages see them. Stub and Proxy agree on each transaction code and argument order. */
public interface IModule extends IInterface {
    void add(ModuleInfo moduleInfo) throws RemoteException;

    String getModulePath(String moduleName) throws RemoteException;

    String getSDFile(String fileName) throws RemoteException;

    String getSDFile2(String moduleName, String fileName) throws RemoteException;

    ModuleInfo getWidget(String identifier) throws RemoteException;

    void getWidgetDetail(String groupIdentifier, IAfterGetWidgets widgets) throws RemoteException;

    void getWidgets(IAfterGetWidgets widgets, boolean force) throws RemoteException;

    void getWidgetsWithoutToken(IAfterGetWidgets widgets, boolean force) throws RemoteException;

    int increaseCount(ModuleInfo module) throws RemoteException;

    boolean isExits(ModuleInfo moduleInfo) throws RemoteException;

    void login(String username, String pwd) throws RemoteException;

    ModuleInfo queryForIdentifier(String identifier) throws RemoteException;

    void refreshModule(ModuleInfo moduleInfo) throws RemoteException;

    void update(ModuleInfo moduleInfo) throws RemoteException;

    void pwdLogin(String username, String pwd) throws RemoteException;

    abstract class Stub extends Binder implements IModule {
        public static final String DESCRIPTOR = "com.branoro.web.IModule";

        static final int TRANSACTION_add = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getModulePath = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getSDFile = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getSDFile2 = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getWidget = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getWidgetDetail = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getWidgets = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getWidgetsWithoutToken = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_increaseCount = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_isExits = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_queryForIdentifier = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_refreshModule = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_pwdLogin = IBinder.FIRST_CALL_TRANSACTION + 14;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy that marshals every call. */
        public static IModule asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IModule ? (IModule) local : new Proxy(binder);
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
                case TRANSACTION_add: {
                    data.enforceInterface(DESCRIPTOR);
                    ModuleInfo _arg0 = data.readInt() != 0 ? ModuleInfo.CREATOR.createFromParcel(data) : null;
                    this.add(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getModulePath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getModulePath(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSDFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getSDFile(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSDFile2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = this.getSDFile2(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getWidget: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ModuleInfo _result = this.getWidget(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getWidgetDetail: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    IAfterGetWidgets _arg1 = IAfterGetWidgets.Stub.asInterface(data.readStrongBinder());
                    this.getWidgetDetail(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getWidgets: {
                    data.enforceInterface(DESCRIPTOR);
                    IAfterGetWidgets _arg0 = IAfterGetWidgets.Stub.asInterface(data.readStrongBinder());
                    boolean _arg1 = data.readInt() != 0;
                    this.getWidgets(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getWidgetsWithoutToken: {
                    data.enforceInterface(DESCRIPTOR);
                    IAfterGetWidgets _arg0 = IAfterGetWidgets.Stub.asInterface(data.readStrongBinder());
                    boolean _arg1 = data.readInt() != 0;
                    this.getWidgetsWithoutToken(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_increaseCount: {
                    data.enforceInterface(DESCRIPTOR);
                    ModuleInfo _arg0 = data.readInt() != 0 ? ModuleInfo.CREATOR.createFromParcel(data) : null;
                    int _result = this.increaseCount(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isExits: {
                    data.enforceInterface(DESCRIPTOR);
                    ModuleInfo _arg0 = data.readInt() != 0 ? ModuleInfo.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.isExits(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.login(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryForIdentifier: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ModuleInfo _result = this.queryForIdentifier(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_refreshModule: {
                    data.enforceInterface(DESCRIPTOR);
                    ModuleInfo _arg0 = data.readInt() != 0 ? ModuleInfo.CREATOR.createFromParcel(data) : null;
                    this.refreshModule(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_update: {
                    data.enforceInterface(DESCRIPTOR);
                    ModuleInfo _arg0 = data.readInt() != 0 ? ModuleInfo.CREATOR.createFromParcel(data) : null;
                    this.update(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pwdLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.pwdLogin(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IModule {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void add(ModuleInfo moduleInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (moduleInfo != null) {
                        _data.writeInt(1);
                        moduleInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_add, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getModulePath(String moduleName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    mRemote.transact(TRANSACTION_getModulePath, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSDFile(String fileName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fileName);
                    mRemote.transact(TRANSACTION_getSDFile, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSDFile2(String moduleName, String fileName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(fileName);
                    mRemote.transact(TRANSACTION_getSDFile2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ModuleInfo getWidget(String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identifier);
                    mRemote.transact(TRANSACTION_getWidget, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ModuleInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getWidgetDetail(String groupIdentifier, IAfterGetWidgets widgets) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(groupIdentifier);
                    _data.writeStrongBinder(widgets != null ? widgets.asBinder() : null);
                    mRemote.transact(TRANSACTION_getWidgetDetail, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getWidgets(IAfterGetWidgets widgets, boolean force) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(widgets != null ? widgets.asBinder() : null);
                    _data.writeInt(force ? 1 : 0);
                    mRemote.transact(TRANSACTION_getWidgets, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getWidgetsWithoutToken(IAfterGetWidgets widgets, boolean force) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(widgets != null ? widgets.asBinder() : null);
                    _data.writeInt(force ? 1 : 0);
                    mRemote.transact(TRANSACTION_getWidgetsWithoutToken, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int increaseCount(ModuleInfo module) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (module != null) {
                        _data.writeInt(1);
                        module.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_increaseCount, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isExits(ModuleInfo moduleInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (moduleInfo != null) {
                        _data.writeInt(1);
                        moduleInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_isExits, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void login(String username, String pwd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(username);
                    _data.writeString(pwd);
                    mRemote.transact(TRANSACTION_login, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ModuleInfo queryForIdentifier(String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identifier);
                    mRemote.transact(TRANSACTION_queryForIdentifier, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ModuleInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshModule(ModuleInfo moduleInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (moduleInfo != null) {
                        _data.writeInt(1);
                        moduleInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_refreshModule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void update(ModuleInfo moduleInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (moduleInfo != null) {
                        _data.writeInt(1);
                        moduleInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pwdLogin(String username, String pwd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(username);
                    _data.writeString(pwd);
                    mRemote.transact(TRANSACTION_pwdLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
