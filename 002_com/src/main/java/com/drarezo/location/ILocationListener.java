/*
 * Defines a location callback that can be called across processes through Android Binder. A caller
 * holding only an IBinder gets an object from Stub.asInterface. In the same process this is the
 * local object itself. Otherwise it is a ListenerProxy, which writes each call's arguments into a
 * Parcel and sends them as a numbered transaction. On the receiving side Stub.onTransact reads the
 * values back in the same order, calls the concrete implementation and writes any result into the
 * reply, so both sides must agree on codes 1 to 4 and on the argument layout.
 */
package com.drarezo.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILocationListener extends IInterface {
    void onLocationChanged(ILocation location) throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    boolean isActive() throws RemoteException;

    int id() throws RemoteException;

    /**
     * Base for the receiving implementation: subclasses supply the four methods and inherit the
     * unpacking of incoming transactions.
     */
    abstract class Stub extends Binder implements ILocationListener {
        public static final String DESCRIPTOR = "com.drarezo.location.ILocationListener";
        public static final int TRANSACTION_onLocationChanged = 1;
        public static final int TRANSACTION_setEnabled = 2;
        public static final int TRANSACTION_isActive = 3;
        /**
         * Named getId but carries calls to id(). onTransact and the proxy use the literal 4, not
         * these constants, so changing a value here alone renumbers nothing.
         */
        public static final int TRANSACTION_getId = 4;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface in asInterface
            // finds it, letting same-process callers skip parceling.
            this.attachInterface(this, "com.drarezo.location.ILocationListener");
        }

        /**
         * A null binder gives null. Each call with a remote binder creates a new ListenerProxy.
         * The instanceof check keeps a local object of another type, registered under this
         * descriptor, from being cast.
         */
        public static ILocationListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface("com.drarezo.location.ILocationListener");
                return iInterface != null && iInterface instanceof ILocationListener ? (ILocationListener) iInterface : new ListenerProxy(iBinder);
            }
        }

        public static ILocationListener getDefaultImpl() {
            return ListenerProxy.sDefaultImpl;
        }

        // Only the first non-null implementation is kept.
        public static boolean setDefaultImpl(ILocationListener impl) {
            if (ListenerProxy.sDefaultImpl == null && impl != null) {
                ListenerProxy.sDefaultImpl = impl;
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
            switch (code) {
                case 1:
                    // Checks the interface token that the proxy writes first. The reads after it
                    // must follow the proxy's write order exactly.
                    data.enforceInterface("com.drarezo.location.ILocationListener");
                    // A leading 0 means the proxy sent null and passes null. Any nonzero value
                    // means an ILocation follows and is built from the rest of the parcel.
                    this.onLocationChanged(0 != data.readInt() ? com.drarezo.location.ILocation.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.drarezo.location.ILocationListener");
                    int value = data.readInt();
                    boolean enabled;
                    // Any nonzero int counts as true, so 1 or -1 both enable, matching the 1 or 0
                    // the proxy writes.
                    if (value != 0) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }

                    this.setEnabled(enabled);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.drarezo.location.ILocationListener");
                    boolean active = this.isActive();
                    reply.writeNoException();
                    byte activeFlag;
                    if (active) {
                        activeFlag = 1;
                    } else {
                        activeFlag = 0;
                    }

                    reply.writeInt(activeFlag);
                    return true;
                case 4:
                    data.enforceInterface("com.drarezo.location.ILocationListener");
                    int id = this.id();
                    reply.writeNoException();
                    reply.writeInt(id);
                    return true;
                case 1598968902:
                    // Interface descriptor query
                    reply.writeString("com.drarezo.location.ILocationListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side implementation that forwards each method as a transaction on mRemote with
         * flags 0, so each call waits for the reply.
         */
        public static class ListenerProxy implements ILocationListener {
            public static ILocationListener sDefaultImpl;
            public IBinder mRemote;

            public ListenerProxy(IBinder remoteProxy) {
                this.mRemote = remoteProxy;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.drarezo.location.ILocationListener";
            }

            @Override
            public void onLocationChanged(ILocation what) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.drarezo.location.ILocationListener");
                    if (what != null) {
                        data.writeInt(1);
                        what.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only when a default impl is installed, the call is repeated on
                    // that impl instead of reading the reply.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onLocationChanged(what);
                        return;
                    }

                    // Rethrows an exception the remote side wrote into the reply. After
                    // writeNoException on the other side it returns normally.
                    reply.readException();
                } finally {
                    // Parcels come from a pool, so both are recycled in finally even when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void setEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.drarezo.location.ILocationListener");
                    byte enabledFlag;
                    if (enabled) {
                        enabledFlag = 1;
                    } else {
                        enabledFlag = 0;
                    }

                    data.writeInt(enabledFlag);
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setEnabled(enabled);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public boolean isActive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.drarezo.location.ILocationListener");
                    if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isActive();
                    }

                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int id() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.drarezo.location.ILocationListener");
                    if (!this.mRemote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().id();
                    }

                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Ignores every call, reports inactive and id 0. Its asBinder is null, so passing it through
     * ILocationService's proxy writes a null binder, and the remote asInterface then hands the
     * service a null listener.
     */
    class EmptyLocationListener implements ILocationListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onLocationChanged(ILocation location) {
        }

        @Override
        public void setEnabled(boolean enabled) {
        }

        @Override
        public boolean isActive() {
            return false;
        }

        @Override
        public int id() {
            return 0;
        }
    }
}
