/*
 * Defines a location service that clients call across processes through Android Binder. Clients
 * register and remove ILocationListener callbacks with a LocationRequest, enable background
 * location with a Notification, stop or destroy the service and read the last known location.
 * Stub.asInterface yields either the local service or a ServiceProxy. The proxy packs each call's
 * arguments into a Parcel and sends a numbered transaction, and Stub.onTransact unpacks them in
 * the same order before calling the implementation. Listeners travel as binders, and the service
 * side receives them through ILocationListener.Stub.asInterface. EmptyLocationService accepts
 * every call and does nothing.
 */
package com.drarezo.location;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILocationService extends IInterface {
    void requestLocationUpdates(LocationRequest request, ILocationListener listener) throws RemoteException;

    void removeListener(ILocationListener listener) throws RemoteException;

    void enableBackgroundLocation(int id, Notification notification) throws RemoteException;

    void stop() throws RemoteException;

    void onDestroy() throws RemoteException;

    ILocation getLastKnownLocation() throws RemoteException;

    /**
     * Base for the service implementation: subclasses supply the six operations, and incoming
     * transactions are decoded here.
     */
    abstract class Stub extends Binder implements ILocationService {
        public static final String DESCRIPTOR = "com.drarezo.location.ILocationService";
        public static final int TRANSACTION_requestLocationUpdates = 1;
        public static final int TRANSACTION_removeListener = 2;
        public static final int TRANSACTION_enableBackgroundLocation = 3;
        public static final int TRANSACTION_stop = 4;
        public static final int TRANSACTION_onDestroy = 5;
        /**
         * onTransact and ServiceProxy use the literals 1 to 6 rather than these constants, so a
         * renumbering has to change those switch cases and transact calls as well.
         */
        public static final int TRANSACTION_getLastKnownLocation = 6;

        public Stub() {
            // Registers this object under the descriptor so asInterface returns it directly to
            // callers in the same process.
            this.attachInterface(this, "com.drarezo.location.ILocationService");
        }

        /**
         * A null binder gives null. A remote binder is wrapped in a new ServiceProxy on every
         * call. A local object of another type under this descriptor is wrapped too, not cast.
         */
        public static ILocationService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface("com.drarezo.location.ILocationService");
                return iInterface != null && iInterface instanceof ILocationService ? (ILocationService) iInterface : new ServiceProxy(iBinder);
            }
        }

        public static ILocationService getDefaultImpl() {
            return ServiceProxy.sDefaultImpl;
        }

        // Only the first non-null implementation is kept.
        public static boolean setDefaultImpl(ILocationService impl) {
            if (ServiceProxy.sDefaultImpl == null && impl != null) {
                ServiceProxy.sDefaultImpl = impl;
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
                    data.enforceInterface("com.drarezo.location.ILocationService");
                    // Reads in the proxy's write order. First comes the presence flag, then the
                    // LocationRequest when the flag is nonzero, then the listener binder. A null
                    // binder yields a null listener, otherwise a local listener or a new
                    // ListenerProxy.
                    this.requestLocationUpdates(0 != data.readInt() ? com.drarezo.location.LocationRequest.CREATOR.createFromParcel(data) : null, ILocationListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.drarezo.location.ILocationService");
                    // For a remote listener asInterface builds a new ListenerProxy on each call.
                    // The object received here is therefore not the same instance that was handed
                    // to requestLocationUpdates.
                    this.removeListener(ILocationListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.drarezo.location.ILocationService");
                    // The id comes first, then a presence flag and, if the flag is nonzero, the
                    // Notification, mirroring enableBackgroundLocation in the proxy.
                    int notificationId = data.readInt();
                    Notification notification = data.readInt() != 0 ? Notification.CREATOR.createFromParcel(data) : null;
                    this.enableBackgroundLocation(notificationId, notification);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.drarezo.location.ILocationService");
                    this.stop();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.drarezo.location.ILocationService");
                    this.onDestroy();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.drarezo.location.ILocationService");
                    ILocation location = this.getLastKnownLocation();
                    reply.writeNoException();
                    // The presence flag goes after the no-exception marker, which is why the proxy
                    // calls readException before readInt.
                    if (location != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks this as
                        // a return value. Arguments in the proxy are written with flag 0.
                        location.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 1598968902:
                    // Interface descriptor query
                    reply.writeString("com.drarezo.location.ILocationService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side implementation: each method writes the interface token and its arguments,
         * sends one blocking transaction on mRemote and reads back any exception and result.
         */
        public static class ServiceProxy implements ILocationService {
            public static ILocationService sDefaultImpl;
            public IBinder mRemote;

            public ServiceProxy(IBinder remoteProxy) {
                this.mRemote = remoteProxy;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.drarezo.location.ILocationService";
            }

            @Override
            public void requestLocationUpdates(LocationRequest request, ILocationListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.drarezo.location.ILocationService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // A null listener is sent as a null binder. A listener whose asBinder() is
                    // null, such as EmptyLocationListener, is sent the same way.
                    IBinder listenerBinder = null;
                    if (listener != null) {
                        listenerBinder = listener.asBinder();
                    }

                    data.writeStrongBinder(listenerBinder);
                    // Only a transaction the remote side did not handle, with a default impl
                    // installed, is rerouted to that impl. Otherwise the reply is read below.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().requestLocationUpdates(request, listener);
                        return;
                    }

                    // Rethrows an exception recorded by the remote side. On success it returns
                    // after consuming the no-exception marker.
                    reply.readException();
                } finally {
                    // Recycled in finally so pooled parcels go back even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void removeListener(ILocationListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.drarezo.location.ILocationService");
                    IBinder listenerBinder = null;
                    if (listener != null) {
                        listenerBinder = listener.asBinder();
                    }

                    data.writeStrongBinder(listenerBinder);
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().removeListener(listener);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void enableBackgroundLocation(int notificationId, Notification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.drarezo.location.ILocationService");
                    // The id is written before the presence flag. Case 3 of onTransact reads them
                    // in this order, so swapping them would misread the Notification.
                    data.writeInt(notificationId);
                    if (notification != null) {
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().enableBackgroundLocation(notificationId, notification);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.drarezo.location.ILocationService");
                    if (!this.mRemote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stop();
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onDestroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.drarezo.location.ILocationService");
                    if (!this.mRemote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDestroy();
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public ILocation getLastKnownLocation() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ILocation defaultResult;
                try {
                    data.writeInterfaceToken("com.drarezo.location.ILocationService");
                    // The test is inverted compared with the other methods. The reply is read when
                    // transact succeeded, or when it failed with no default impl. Only a failed
                    // transact with a default impl falls through.
                    if (this.mRemote.transact(6, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        ILocation location = null;
                        // A 0 flag means the service returned null. With 1 an ILocation follows
                        // and is rebuilt from the reply.
                        if (0 != reply.readInt()) {
                            location = com.drarezo.location.ILocation.CREATOR.createFromParcel(reply);
                        }

                        return location;
                    }

                    // Fetched inside try so both parcels are recycled in finally before the value
                    // is returned below.
                    defaultResult = Stub.getDefaultImpl().getLastKnownLocation();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return defaultResult;
            }
        }
    }

    /**
     * Accepts every call without effect and returns null from getLastKnownLocation. Its asBinder
     * is null, so it cannot be sent over Binder as a live service.
     */
    class EmptyLocationService implements ILocationService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void requestLocationUpdates(LocationRequest request, ILocationListener listener) {
        }

        @Override
        public void removeListener(ILocationListener listener) {
        }

        @Override
        public void enableBackgroundLocation(int notificationId, Notification notification) {
        }

        @Override
        public void stop() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public ILocation getLastKnownLocation() {
            return null;
        }
    }
}
