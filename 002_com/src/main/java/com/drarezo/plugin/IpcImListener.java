/*
 * Defines a binder interface with four notification calls and one query, plus the code that
 * marshals them between processes. add and remove each carry two strings and three string arrays,
 * dismissed carries four strings, memberLeaved carries five strings, and id returns a long.
 * Stub.asInterface returns the local Stub for a binder in this process and an IpcImListenerProxy
 * otherwise. The proxy writes the token and arguments in a fixed order, and Stub.onTransact reads
 * them back in that order before calling the concrete method. A default implementation that can be
 * set once through setDefaultImpl2 is kept in a static field of the proxy class. The proxy uses it
 * when transact reports a code as unhandled.
 */
package com.drarezo.plugin;

import android.os.IBinder;
import android.os.RemoteException;

public interface IpcImListener extends android.os.IInterface {
    void add(String tid, String operatorId, String[] memberJids, String[] memberDisplayNames, String[] memberExts)
            throws RemoteException;

    void remove(String tid, String kickedId, String[] memberJids, String[] memberDisplayNames, String[] memberExts)
            throws RemoteException;

    void dismissed(String tid, String oprtId, String oprtDisplayName, String tenantId)
            throws RemoteException;

    void memberLeaved(String tid, String leaverJid, String leaverDisplayName, String memberList, String extra)
            throws RemoteException;

    long id() throws RemoteException;

    /**
     * Every notification ignores its arguments, id reports 0 and asBinder returns null. That makes
     * this class usable only in-process, for example as the fallback given to setDefaultImpl2.
     */
    class IpcImListenerDefault implements IpcImListener {
        @Override
        public void add(String tid, String operatorId, String[] memberJids, String[] memberDisplayNames,
                        String[] memberExts) throws RemoteException {
        }

        @Override
        public void remove(String tid, String operatorId, String[] memberJids, String[] memberDisplayNames,
                           String[] memberExts) throws RemoteException {
        }

        @Override
        public void dismissed(String tid, String oprtId, String oprtDisplayName, String tenantId)
                throws RemoteException {
        }

        @Override
        public void memberLeaved(String tid, String leaverJid, String leaverDisplayName, String memberList,
                                 String extra) throws RemoteException {
        }

        @Override
        public long id() throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends android.os.Binder implements IpcImListener {

        // descriptor
        public static final String DESCRIPTOR = "com.drarezo.plugin.IpcImListener";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface returns it and
            // callers in the same process skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        // flags
        public static final int TRANSACTION_id = FIRST_CALL_TRANSACTION;
        /**
         * The codes run id = 1 (FIRST_CALL_TRANSACTION), add = 2, remove = 3, dismissed = 4,
         * memberLeaved = 5. That order differs from the order the methods are declared in, so both
         * sides must refer to these constants, not to declaration position.
         */
        public static final int TRANSACTION_add = FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_remove = FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_dismissed = FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_memberLeaved = FIRST_CALL_TRANSACTION + 4;

        public static IpcImListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only for a Stub registered in this process; any other binder is wrapped in
            // a new proxy on each call.
            android.os.IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof IpcImListener) {
                return (IpcImListener) iIn;
            }
            return new IpcImListenerProxy(obj);
        }

        /**
         * Returns the default implementation.
         *
         * @return the default implementation
         */
        public static IpcImListener getDefaultImpl() {
            // Reads the single static fallback shared by all IpcImListenerProxy instances; it is
            // null until setDefaultImpl2 succeeds.
            return IpcImListenerProxy.sDefaultImpl;
        }

        /**
         * Sets the default implementation.
         *
         * @param impl the default implementation
         * @return true if call set succeeded, otherwise false
         */
        public static boolean setDefaultImpl2(IpcImListener impl) {
            //不允许多次设置
            if (IpcImListenerProxy.sDefaultImpl != null) {
                // Once a default is stored, every later call throws, even one that passes null.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                IpcImListenerProxy.sDefaultImpl = impl;
                return true;
            }
            // A null impl does not change the field and reports false.
            return false;
        }

        /**
         * IPC调用方法分发
         *
         * @param code the code
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws RemoteException {
            // Each case checks the token and then reads the arguments strictly in the order the
            // matching proxy method wrote them. Strings and arrays are taken positionally, with
            // nothing on the wire naming them.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query; no token check is done for this
                    // code.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_id: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.id();
                    reply.writeNoException();
                    // The long is written after the no-exception header because the proxy's id
                    // reads them in that order: readException first, then readLong.
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_add: {
                    data.enforceInterface(DESCRIPTOR);
                    final String _tid = data.readString();
                    final String _operatorId = data.readString();
                    // The three arrays are read in the order jids, display names, exts.
                    // createStringArray gives null for an array written as null and otherwise a
                    // new array of the written length; the lengths are not compared with each
                    // other.
                    final String[] _jidMemberArray = data.createStringArray();
                    final String[] _displayNameMemberArray = data.createStringArray();
                    final String[] _extMemberArray = data.createStringArray();
                    this.add(_tid, _operatorId, _jidMemberArray, _displayNameMemberArray, _extMemberArray);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_remove: {
                    data.enforceInterface(DESCRIPTOR);
                    final String _tid = data.readString();
                    // Uses the same layout as add: tid, one id string, then the three arrays in
                    // the same order.
                    final String _kickOprt = data.readString();
                    final String[] _jidMemberArray = data.createStringArray();
                    final String[] _displayNameMemberArray = data.createStringArray();
                    final String[] _extMemberArray = data.createStringArray();
                    this.remove(_tid, _kickOprt, _jidMemberArray, _displayNameMemberArray, _extMemberArray);
                    reply.writeNoException();
                    return true;

                }
                case TRANSACTION_dismissed: {
                    data.enforceInterface(DESCRIPTOR);
                    // Four plain strings, in the order tid, operator id, operator display name,
                    // tenant id.
                    final String _tid = data.readString();
                    final String _oprtId = data.readString();
                    final String _oprtDisplayName = data.readString();
                    final String _tenantId = data.readString();
                    this.dismissed(_tid, _oprtId, _oprtDisplayName, _tenantId);
                    reply.writeNoException();
                    return true;

                }
                case TRANSACTION_memberLeaved: {
                    data.enforceInterface(DESCRIPTOR);
                    // Five strings are read by position and passed to memberLeaved in exactly the
                    // order the proxy wrote them; the local names only label those positions.
                    final String _tid = data.readString();
                    final String _leaverJid = data.readString();
                    final String _leaverDisplayName = data.readString();
                    final String _operatorId = data.readString();
                    final String _operatorDisplayName = data.readString();
                    this.memberLeaved(_tid, _leaverJid, _leaverDisplayName, _operatorId, _operatorDisplayName);
                    reply.writeNoException();
                    return true;

                }
                default: {
                    // Codes outside 1 to 5 that this stub does not handle go to Binder, which
                    // covers the framework's built-in transactions.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Returns an IBinder instance.
         *
         * @return this
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * IPC实现类
         */
        public static class IpcImListenerProxy implements IpcImListener {
            /**
             * The binder that all five calls are sent through; asBinder returns it.
             */
            public android.os.IBinder mRemote;
            /**
             * The fallback shared by every proxy of this interface; it is written only by
             * Stub.setDefaultImpl2.
             */
            public static IpcImListener sDefaultImpl;

            public IpcImListenerProxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void add(String tid, String operatorId, String[] memberJids, String[] memberDisplayNames,
                            String[] memberExts) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, on every path
                // including the fallback return.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tid);
                    data.writeString(operatorId);
                    // writeStringArray records a null array as a length of -1, which
                    // createStringArray on the receiving side turns back into null.
                    data.writeStringArray(memberJids);
                    data.writeStringArray(memberDisplayNames);
                    data.writeStringArray(memberExts);
                    boolean isBinderPoolInvokeSucc;

                    // Flag 0 makes this a blocking call that waits for the reply; false means the
                    // receiving side did not handle TRANSACTION_add.
                    isBinderPoolInvokeSucc = mRemote.transact(TRANSACTION_add, data, reply, 0);
                    // The fallback gets the same five arguments only when transact returns false
                    // and a default is set; the reply is then not read.
                    if (!isBinderPoolInvokeSucc && getDefaultImpl() != null) {
                        getDefaultImpl().add(tid, operatorId, memberJids, memberDisplayNames, memberExts);
                        return;
                    }
                    // Rethrows an exception written by the remote side; otherwise it consumes the
                    // no-exception header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void remove(String tid, String kickOprt, String[] memberJids, String[] memberDisplayNames,
                               String[] memberExts) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tid);
                    data.writeString(kickOprt);
                    data.writeStringArray(memberJids);
                    data.writeStringArray(memberDisplayNames);
                    data.writeStringArray(memberExts);
                    boolean isBinderPoolInvokeSucc;
                    // Same flow as add: a blocking transact, then either the fallback or
                    // readException.
                    isBinderPoolInvokeSucc = mRemote.transact(TRANSACTION_remove, data, reply, 0);
                    if (!isBinderPoolInvokeSucc && getDefaultImpl() != null) {
                        getDefaultImpl().remove(tid, kickOprt, memberJids, memberDisplayNames, memberExts);
                        return;
                    }
                    reply.readException();

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dismissed(String tid, String oprtId, String oprtDisplayName, String tenantId)
                    throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tid);
                    data.writeString(oprtId);
                    data.writeString(oprtDisplayName);
                    data.writeString(tenantId);
                    boolean isBinderPoolInvokeSucc;
                    // Blocking call carrying the four strings; the handling of a false result
                    // matches the other notifications.
                    isBinderPoolInvokeSucc = mRemote.transact(TRANSACTION_dismissed, data, reply, 0);

                    if (!isBinderPoolInvokeSucc && getDefaultImpl() != null) {
                        getDefaultImpl().dismissed(tid, oprtId, oprtDisplayName, tenantId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void memberLeaved(String tid, String leaverJid, String leaverDisplayName,
                                     String operatorJid, String operatorDisplayName) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tid);
                    data.writeString(leaverJid);
                    data.writeString(leaverDisplayName);
                    data.writeString(operatorJid);
                    data.writeString(operatorDisplayName);
                    boolean isBinderPoolInvokeSucc;
                    // The five strings are already in the parcel in the order the stub reads them;
                    // the call blocks until the reply arrives.
                    isBinderPoolInvokeSucc = mRemote.transact(TRANSACTION_memberLeaved, data, reply, 0);

                    if (!isBinderPoolInvokeSucc && getDefaultImpl() != null) {
                        getDefaultImpl().memberLeaved(tid, leaverJid, leaverDisplayName,
                                operatorJid, operatorDisplayName);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long id() throws RemoteException {
                // Assigned only on the path that reads the reply; the fallback path returns the
                // default's value directly.
                long _result;
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean isBinderPoolInvokeSucc;
                    isBinderPoolInvokeSucc = mRemote.transact(TRANSACTION_id, data, reply, 0);
                    if (!isBinderPoolInvokeSucc && getDefaultImpl() != null) {
                        // Returns the default's id without reading the reply. This path is taken
                        // only when transact returns false and a default exists.
                        return getDefaultImpl().id();
                    }
                    reply.readException();
                    // Read only after readException, matching the stub, which writes the
                    // no-exception header before the long.
                    _result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }


}
