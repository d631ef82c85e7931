/*
 * Defines a thirteen-call Binder IPC interface, covering team lookups, group creation, message
 * sending and deletion, file listing, listener registration and access queries, together with both
 * ends of its transport. Stub.asInterface hands out the local object when it lives in this process
 * and a Proxy otherwise. Each Proxy method writes the interface token and its arguments into a
 * Parcel in a fixed order and calls transact with a per-method code. Stub.onTransact switches on
 * that code, reads the arguments in the same order, invokes the subclass's implementation and
 * writes the reply. A process-wide fallback implementation can be installed once through
 * Stub.setDefaultImpl.
 */
package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.plugin.IDeleteRemoteFileCallback;
import com.drarezo.plugin.IpcImListener;
import com.branoro.bean.UserAppAccess;
import com.branoro.web.cb.IGetTeamIdCallback;
import com.branoro.web.cb.INetDiskSendCallback;
import com.branoro.web.cb.IOnlineFileCallBack;
import com.branoro.web.cb.ITeamCreateCallback;

/**
 * Every method declares RemoteException because a call through a Proxy crosses a process boundary.
 * Callback and listener parameters travel as binders, so the serving side can call methods on the
 * caller's object.
 */
public interface IIM extends IInterface {
    String getTeamInfoStr(String teamId) throws RemoteException;

    /**
     * The id array is an in-out parameter: the Stub writes the array back after the call, and the
     * Proxy copies those values into the caller's own array.
     */
    void createGroup(String[] id, String groupName, String notice, ITeamCreateCallback cb) throws RemoteException;

    String sendMessage(String msg) throws RemoteException;

    String getTeamInfoRemote(String teamId) throws RemoteException;

    /**
     * Both string arrays are in-out parameters in the same way as createGroup's id array; p and
     * offset travel as plain ints ahead of them.
     */
    void getOnlineFileList(int p, int offset, String[] content, String[] temp, IOnlineFileCallBack cb) throws RemoteException;

    void getListGroupId(IGetTeamIdCallback cb) throws RemoteException;

    void register(IpcImListener listener) throws RemoteException;

    void unregister(IpcImListener listener) throws RemoteException;

    void sendMessageToChat(String jsonStr) throws RemoteException;

    void deleteRemoteMsg(IMMessage[] msg, IDeleteRemoteFileCallback cb) throws RemoteException;

    void createNetDiskMessageToChat(String teamId, String msgId, String fileId, INetDiskSendCallback cb) throws RemoteException;

    /**
     * The result may be null; on the wire a 1 or 0 presence marker precedes the object's fields.
     */
    UserAppAccess getImAppAccess() throws RemoteException;

    String getOnLineEditUrl() throws RemoteException;

    /**
     * Server-side base class: a subclass supplies the IIM methods, and this class turns incoming
     * transactions into calls on them.
     */
    abstract class Stub extends Binder implements IIM {
        /**
         * Every proxy call writes this string as its interface token, and onTransact checks it
         * with enforceInterface, so both ends must use the identical value.
         */
        public static final String DESCRIPTOR = "com.branoro.web.IIM";
        /**
         * The proxy and the stub must agree on each code, and the codes do not follow the order of
         * the declarations above (createGroup is 1 although getTeamInfoStr is declared first). A
         * new method therefore needs its own unused code, not a position-based one. The codes
         * start at 1, the value of IBinder.FIRST_CALL_TRANSACTION.
         */
        public static final int TRANSACTION_createGroup = 1;
        public static final int TRANSACTION_getTeamInfoStr = 2;
        public static final int TRANSACTION_sendMessage = 3;
        public static final int TRANSACTION_getTeamInfoRemote = 4;
        public static final int TRANSACTION_getOnlineFileList = 5;
        public static final int TRANSACTION_getListGroupId = 6;
        public static final int TRANSACTION_sendMessageToChat = 7;
        public static final int TRANSACTION_createNetDiskMessageToChat = 8;
        public static final int TRANSACTION_register = 9;
        public static final int TRANSACTION_unregister = 10;
        public static final int TRANSACTION_deleteRemoteMsg = 11;
        public static final int TRANSACTION_getImAppAccess = 12;
        public static final int TRANSACTION_getOnLineEditUrl = 13;

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * find it when caller and implementation share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The result is null for a null binder, the Stub itself for an in-process binder, and a
         * new Proxy wrapping the binder in every other case.
         */
        public static IIM asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // A non-null result means obj is a Binder in this process that attached itself
                // with this descriptor. Calls then go straight to it without Parcels, so arrays
                // are shared by reference instead of being copied back.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof IIM) {
                    return (IIM) iin;
                } else {
                    return new Proxy(obj);
                }
            }
        }

        /**
         * Returns the fallback that every Proxy of this interface in the process consults when
         * transact returns false.
         */
        public static IIM getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The fallback can be set only once. A second call throws even when its argument is null.
         * A null argument on the first call returns false and leaves the field unset, so a later
         * call can still succeed.
         */
        public static boolean setDefaultImpl(IIM impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            String[] strArr;
            String _arg0;
            String _arg02;
            String _result;
            String _arg1;
            ITeamCreateCallback _arg3;
            String _arg03;
            UserAppAccess _result2;
            switch (code) {
                // The descriptor query is answered without an interface-token check, because the
                // caller is asking which interface this is.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_createGroup:
                    // Reads the token the proxy wrote first and throws if it does not match
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(descriptor);
                    // The read order (id array, name, notice, callback binder) mirrors
                    // Proxy.createGroup.
                    strArr = data.createStringArray();
                    _arg0 = data.readString();
                    _arg1 = data.readString();
                    _arg3 = ITeamCreateCallback.Stub.asInterface(data.readStrongBinder());
                    createGroup(strArr, _arg0, _arg1, _arg3);
                    // The exception header has to precede any result data, because the proxy's
                    // readException reads it before the results.
                    reply.writeNoException();
                    // Sends back whatever the implementation left in the array, so changes it made
                    // to the ids reach the caller's array.
                    reply.writeStringArray(strArr);
                    return true;
                case TRANSACTION_getTeamInfoStr:
                    data.enforceInterface(descriptor);
                    _arg02 = data.readString();
                    _result = getTeamInfoStr(_arg02);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_sendMessage:
                    data.enforceInterface(descriptor);
                    _arg03 = data.readString();
                    _result = sendMessage(_arg03);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getTeamInfoRemote:
                    data.enforceInterface(descriptor);
                    _result = getTeamInfoRemote(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getOnlineFileList:
                    data.enforceInterface(descriptor);
                    int _arg05 = data.readInt();
                    int _arg4 = data.readInt();
                    // The second string array is read straight after the first; the callback
                    // binder comes last.
                    strArr = data.createStringArray();
                    String[] _arg6 = data.createStringArray();
                    getOnlineFileList(_arg05, _arg4, strArr, _arg6, IOnlineFileCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // Both arrays go back in the same order they arrived, matching the two
                    // readStringArray calls in the proxy.
                    reply.writeStringArray(strArr);
                    reply.writeStringArray(_arg6);
                    return true;
                case TRANSACTION_getListGroupId:
                    data.enforceInterface(descriptor);
                    // The reply holds only the exception header, so this call itself gives the
                    // caller no data.
                    getListGroupId(IGetTeamIdCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendMessageToChat:
                    data.enforceInterface(descriptor);
                    sendMessageToChat(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_createNetDiskMessageToChat:
                    data.enforceInterface(descriptor);
                    createNetDiskMessageToChat(data.readString(), data.readString(), data.readString(), INetDiskSendCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_register:
                    data.enforceInterface(descriptor);
                    register(IpcImListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregister:
                    data.enforceInterface(descriptor);
                    unregister(IpcImListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_deleteRemoteMsg:
                    data.enforceInterface(descriptor);
                    // createTypedArray rebuilds each IMMessage through its CREATOR. The array is
                    // not written back, so changes made on the serving side do not reach the
                    // caller.
                    IMMessage[] _arg0s = data.createTypedArray(IMMessage.CREATOR);
                    deleteRemoteMsg(_arg0s, IDeleteRemoteFileCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getImAppAccess:
                    data.enforceInterface(descriptor);
                    _result2 = getImAppAccess();
                    reply.writeNoException();
                    // For a null result only 0 is written. The proxy reads this marker first and
                    // builds an object only when it is non-zero.
                    if ((_result2 != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is
                        // being written as a return value.
                        _result2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getOnLineEditUrl:
                    data.enforceInterface(descriptor);
                    _result = getOnLineEditUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                default:
                    // Codes not listed here are handed to Binder's own onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that turns each IIM call into a transact on a remote binder
         * and decodes the reply.
         */
        public static class Proxy implements IIM {
            /**
             * This static field is shared by every Proxy of this interface in the process and is
             * written only through Stub.setDefaultImpl.
             */
            public static IIM sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same token the proxy methods write with writeInterfaceToken.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * The argument order (token, id array, title, notice, callback binder) must match the
             * reads in Stub.onTransact.
             */
            @Override
            public void createGroup(String[] idList, String title, String notice, ITeamCreateCallback cb) throws RemoteException {
                // Both Parcels come from a pool and go back to it in the finally block on every
                // exit path, including early returns and thrown exceptions.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(idList);
                    _data.writeString(title);
                    _data.writeString(notice);
                    IBinder binder = null;
                    // A null callback is sent as a null binder.
                    if (cb != null) {
                        binder = cb.asBinder();
                    }
                    _data.writeStrongBinder(binder);
                    // Flag 0 makes this a synchronous call: the thread waits until the serving
                    // side has written its reply.
                    boolean _status = this.mRemote.transact(TRANSACTION_createGroup, _data, _reply, 0);
                    // The fallback runs only when transact returns false and a default
                    // implementation has been set. In every other case the reply is parsed.
                    if (_status || Stub.getDefaultImpl() == null) {
                        // readException rethrows any exception the serving side recorded, so it
                        // has to run before any result is read.
                        _reply.readException();
                        // Fills the caller's existing array in place rather than returning a new
                        // one, and Parcel requires the array's length to match the one in the
                        // reply. For example, three ids sent and three returned are copied slot by
                        // slot into idList.
                        _reply.readStringArray(idList);
                        return;
                    }

                    // The fallback receives the original arguments, including the callback object
                    // itself rather than its binder.
                    Stub.getDefaultImpl().createGroup(idList, title, notice, cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public String getTeamInfoStr(String teamId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(teamId);
                    boolean _status = this.mRemote.transact(TRANSACTION_getTeamInfoStr, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    // A value from the fallback is held in _result and returned only after the
                    // finally block has recycled both Parcels.
                    _result = Stub.getDefaultImpl().getTeamInfoStr(teamId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same shape as getTeamInfoStr: one string goes out and one string comes back through
             * readString.
             */
            @Override
            public String sendMessage(String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(msg);
                    boolean _status = this.mRemote.transact(TRANSACTION_sendMessage, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().sendMessage(msg);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getTeamInfoRemote(String remoteImTeamId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(remoteImTeamId);
                    boolean _status = this.mRemote.transact(TRANSACTION_getTeamInfoRemote, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getTeamInfoRemote(remoteImTeamId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Writes p, then offset, then both arrays, then the callback binder, which is the
             * order the stub reads them in.
             */
            @Override
            public void getOnlineFileList(int p, int offset, String[] id, String[] root, IOnlineFileCallBack cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(p);
                    _data.writeInt(offset);
                    _data.writeStringArray(id);
                    _data.writeStringArray(root);
                    IBinder binder = null;
                    if (cb != null) {
                        binder = cb.asBinder();
                    }
                    _data.writeStrongBinder(binder);
                    boolean _status = this.mRemote.transact(TRANSACTION_getOnlineFileList, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Both arrays are refilled in place, in the order the stub wrote them
                        // back.
                        _reply.readStringArray(id);
                        _reply.readStringArray(root);
                        return;
                    }

                    Stub.getDefaultImpl().getOnlineFileList(p, offset, id, root, cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Only the callback binder is sent.
             */
            @Override
            public void getListGroupId(IGetTeamIdCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    IBinder binder = null;
                    if (cb != null) {
                        binder = cb.asBinder();
                    }

                    _data.writeStrongBinder(binder);
                    boolean _status = this.mRemote.transact(TRANSACTION_getListGroupId, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().getListGroupId(cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Sends only the listener's binder; whatever the serving side keeps from it is decided
             * by the Stub subclass.
             */
            @Override
            public void register(IpcImListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    IBinder binder = null;
                    if (listener != null) {
                        binder = listener.asBinder();
                    }

                    _data.writeStrongBinder(binder);
                    boolean _status = this.mRemote.transact(TRANSACTION_register, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().register(listener);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Sends the listener's binder the same way register does.
             */
            @Override
            public void unregister(IpcImListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    IBinder binder = null;
                    if (listener != null) {
                        binder = listener.asBinder();
                    }

                    _data.writeStrongBinder(binder);
                    boolean _status = this.mRemote.transact(TRANSACTION_unregister, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().unregister(listener);
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Sends one string and reads back only the exception header.
             */
            @Override
            public void sendMessageToChat(String jsonStr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jsonStr);
                    boolean _status = this.mRemote.transact(TRANSACTION_sendMessageToChat, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().sendMessageToChat(jsonStr);
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Each message is flattened by its own writeToParcel with flag 0; nothing besides the
             * exception header is read back.
             */
            @Override
            public void deleteRemoteMsg(IMMessage[] msg, IDeleteRemoteFileCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedArray(msg, 0);
                    IBinder binder = null;
                    if (cb != null) {
                        binder = cb.asBinder();
                    }

                    _data.writeStrongBinder(binder);
                    boolean _status = this.mRemote.transact(TRANSACTION_deleteRemoteMsg, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().deleteRemoteMsg(msg, cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The three strings go out in the order teamId, msgId, fileId, followed by the
             * callback binder.
             */
            @Override
            public void createNetDiskMessageToChat(String teamId, String msgId, String fileId, INetDiskSendCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(teamId);
                    _data.writeString(msgId);
                    _data.writeString(fileId);
                    IBinder binder = null;
                    if (cb != null) {
                        binder = cb.asBinder();
                    }

                    _data.writeStrongBinder(binder);
                    boolean _status = this.mRemote.transact(TRANSACTION_createNetDiskMessageToChat, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().createNetDiskMessageToChat(teamId, msgId, fileId, cb);
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Decodes the presence marker written by the stub: 0 gives null, and any other value
             * means the object's fields follow.
             */
            @Override
            public UserAppAccess getImAppAccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                 UserAppAccess _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getImAppAccess, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if ((_reply.readInt() != 0)) {
                            // CREATOR consumes the fields that writeToParcel put into the reply on
                            // the serving side.
                            _result = UserAppAccess.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                        return _result;
                    }
                    _result = Stub.getDefaultImpl().getImAppAccess();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends only the token and reads a single string back.
             */
            @Override
            public String getOnLineEditUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getOnLineEditUrl, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }
                    _result = Stub.getDefaultImpl().getOnLineEditUrl();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

    }

    /**
     * Implementation in which every method does nothing; the ones that return a value return null,
     * and asBinder returns null, so it has no binder of its own. It can serve as the fallback
     * passed to Stub.setDefaultImpl.
     */
    class DefaultImpl implements IIM {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String getTeamInfoStr(String teamId) throws RemoteException {
            return null;
        }

        @Override
        public void createGroup(String[] id, String groupName, String notice, ITeamCreateCallback cb) throws RemoteException {
        }

        @Override
        public String sendMessage(String msg) throws RemoteException {
            return null;
        }

        @Override
        public String getTeamInfoRemote(String teamId) throws RemoteException {
            return null;
        }

        @Override
        public void getOnlineFileList(int p, int offset, String[] content, String[] temp, IOnlineFileCallBack cb) throws RemoteException {
        }

        @Override
        public void getListGroupId(IGetTeamIdCallback cb) throws RemoteException {
        }

        @Override
        public void register(IpcImListener listener) throws RemoteException {
        }

        @Override
        public void unregister(IpcImListener listener) throws RemoteException {
        }

        @Override
        public void sendMessageToChat(String jsonStr) throws RemoteException {
        }

        @Override
        public void deleteRemoteMsg(IMMessage[] msg, IDeleteRemoteFileCallback cb) throws RemoteException {
        }

        @Override
        public void createNetDiskMessageToChat(String teamId, String msgId, String fileId, INetDiskSendCallback cb) throws RemoteException {
        }

        @Override
        public UserAppAccess getImAppAccess() throws RemoteException {
            return null;
        }

        @Override
        public String getOnLineEditUrl() throws RemoteException {
            return null;
        }

    }
}
