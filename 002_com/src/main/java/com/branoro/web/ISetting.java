package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The message and lock-pattern settings, read and set from web pages. Stub and Proxy agree on each transaction code and argument order. */
public interface ISetting extends IInterface {
    boolean isNotifyMessageEnable() throws RemoteException;

    boolean isMessageVoiceEnable() throws RemoteException;

    boolean isMessageVibrateEnable() throws RemoteException;

    void setMessageNotify(boolean isOpen) throws RemoteException;

    void setMessageVoice(boolean isOpen) throws RemoteException;

    void setMessageVibrate(boolean isOpen) throws RemoteException;

    String getLockPattern() throws RemoteException;

    void setLockPattern(String pattern) throws RemoteException;

    void setLockPatternEnable(boolean enable) throws RemoteException;

    void setLockPatternSet(boolean isSet) throws RemoteException;

    boolean isVerifyPwdPattern5Times() throws RemoteException;

    void setVerifyPwdPattern(boolean enable) throws RemoteException;

    boolean isSkipLockPattern() throws RemoteException;

    void setSkipLockPattern(boolean isSkip) throws RemoteException;

    boolean isLockPatternEnable() throws RemoteException;

    boolean isLockPatternSet() throws RemoteException;

    abstract class Stub extends Binder implements ISetting {
        public static final String DESCRIPTOR = "com.branoro.web.ISetting";

        static final int TRANSACTION_isNotifyMessageEnable = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isMessageVoiceEnable = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isMessageVibrateEnable = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setMessageNotify = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setMessageVoice = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setMessageVibrate = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getLockPattern = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setLockPattern = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setLockPatternEnable = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setLockPatternSet = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_isVerifyPwdPattern5Times = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setVerifyPwdPattern = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_isSkipLockPattern = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setSkipLockPattern = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_isLockPatternEnable = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_isLockPatternSet = IBinder.FIRST_CALL_TRANSACTION + 15;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy that marshals every call. */
        public static ISetting asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISetting ? (ISetting) local : new Proxy(binder);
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
                case TRANSACTION_isNotifyMessageEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isNotifyMessageEnable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isMessageVoiceEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isMessageVoiceEnable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isMessageVibrateEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isMessageVibrateEnable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMessageNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    this.setMessageNotify(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMessageVoice: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    this.setMessageVoice(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMessageVibrate: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    this.setMessageVibrate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLockPattern: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getLockPattern();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setLockPattern: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setLockPattern(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLockPatternEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    this.setLockPatternEnable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLockPatternSet: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    this.setLockPatternSet(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isVerifyPwdPattern5Times: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isVerifyPwdPattern5Times();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setVerifyPwdPattern: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    this.setVerifyPwdPattern(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isSkipLockPattern: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isSkipLockPattern();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setSkipLockPattern: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    this.setSkipLockPattern(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isLockPatternEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isLockPatternEnable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isLockPatternSet: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isLockPatternSet();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements ISetting {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isNotifyMessageEnable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isNotifyMessageEnable, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isMessageVoiceEnable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isMessageVoiceEnable, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isMessageVibrateEnable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isMessageVibrateEnable, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMessageNotify(boolean isOpen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isOpen ? 1 : 0);
                    mRemote.transact(TRANSACTION_setMessageNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMessageVoice(boolean isOpen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isOpen ? 1 : 0);
                    mRemote.transact(TRANSACTION_setMessageVoice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMessageVibrate(boolean isOpen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isOpen ? 1 : 0);
                    mRemote.transact(TRANSACTION_setMessageVibrate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLockPattern() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLockPattern, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLockPattern(String pattern) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pattern);
                    mRemote.transact(TRANSACTION_setLockPattern, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLockPatternEnable(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setLockPatternEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLockPatternSet(boolean isSet) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isSet ? 1 : 0);
                    mRemote.transact(TRANSACTION_setLockPatternSet, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isVerifyPwdPattern5Times() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isVerifyPwdPattern5Times, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVerifyPwdPattern(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setVerifyPwdPattern, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSkipLockPattern() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isSkipLockPattern, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSkipLockPattern(boolean isSkip) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isSkip ? 1 : 0);
                    mRemote.transact(TRANSACTION_setSkipLockPattern, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isLockPatternEnable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isLockPatternEnable, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isLockPatternSet() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isLockPatternSet, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
