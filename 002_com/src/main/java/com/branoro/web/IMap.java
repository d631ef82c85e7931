/*
 * Defines a four-call Binder IPC interface for location updates and a paged place search, together
 * with both ends of its transport. Stub.asInterface returns the local Stub when it lives in this
 * process and a Proxy otherwise. Each Proxy method writes the interface token and its arguments
 * into a Parcel and calls transact with a per-method code. Stub.onTransact reads the arguments
 * back in the same order and calls the subclass's method. Results reach the caller only through
 * the callback binders, because every reply holds just the exception header.
 */
package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.branoro.web.cb.IMapOnceCallback;
import com.branoro.web.cb.IPoiCallback;

/**
 * Every method returns void; data flows back through the callback objects passed in, which travel
 * as binders.
 */
public interface IMap extends IInterface {
    void stopUpdatingLocation() throws RemoteException;

    void location(IMapOnceCallback cb) throws RemoteException;

    /**
     * The long value is passed through unchanged; any meaning it carries is decided by the Stub
     * subclass.
     */
    void startUpdatingLocation(long frame) throws RemoteException;

    /**
     * Seven arguments travel in a fixed order: query string, two ints, two doubles, cityCode and
     * the callback binder.
     */
    void poiSearch(String query, int page, int offset, double lon, double lag, String cityCode, IPoiCallback cb) throws RemoteException;

    /**
     * Server-side base class: a subclass supplies the four IMap methods, and onTransact dispatches
     * incoming codes to them.
     */
    abstract class Stub extends Binder implements IMap {
        /**
         * Written first by every proxy call and checked by enforceInterface; both ends must use
         * the identical string.
         */
        public static final String DESCRIPTOR = "com.branoro.web.IMap";
        /**
         * Unlike IIM, these codes follow the declaration order, starting at 1, the value of
         * IBinder.FIRST_CALL_TRANSACTION.
         */
        public static final int TRANSACTION_stopUpdatingLocation = 1;
        public static final int TRANSACTION_location = 2;
        public static final int TRANSACTION_startUpdatingLocation = 3;
        public static final int TRANSACTION_poiSearch = 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The result is null for a null binder, the Stub itself when queryLocalInterface finds it
         * in this process, and otherwise a Proxy wrapping the binder.
         */
        public static IMap asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof IMap) {
                    return (IMap) iin;
                } else {
                    return new IMap.Stub.Proxy(obj);
                }
            }
        }

        public static IMap getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * One-shot setter. A second call throws whatever its argument, and a null argument returns
         * false without storing anything.
         */
        public static boolean setDefaultImpl(IMap impl) {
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
            int _arg0;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_stopUpdatingLocation:
                    data.enforceInterface(descriptor);
                    stopUpdatingLocation();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_location:
                    data.enforceInterface(descriptor);
                    location(IMapOnceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startUpdatingLocation:
                    data.enforceInterface(descriptor);
                    // The value is read with readLong to match the proxy's writeLong; reading it
                    // with a different type would misalign the Parcel.
                    long _arg02 = data.readLong();
                    startUpdatingLocation(_arg02);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_poiSearch:
                    data.enforceInterface(descriptor);
                    // The reads must keep the exact types and order of Proxy.poiSearch: a string,
                    // two ints, two doubles, a string, then the binder. Any mismatch shifts every
                    // later value.
                    String _arg03 = data.readString();
                    _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    double _arg22 = data.readDouble();
                    double _arg3 = data.readDouble();
                    String _arg4 = data.readString();
                    poiSearch(_arg03, _arg0, _arg1, _arg22, _arg3, _arg4,
                            IPoiCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Unlisted codes fall through to Binder's own handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that sends each call through mRemote, with the same fallback
         * pattern as IIM's Proxy.
         */
        public static class Proxy implements IMap {
            public IBinder mRemote;

            /**
             * This field is separate from IIM's fallback and is set only through
             * IMap.Stub.setDefaultImpl.
             */
            public static IMap sDefaultImpl;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Sends only the token; the reply is checked solely for an exception.
             */
            @Override
            public void stopUpdatingLocation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous, so the caller waits for the stub to
                    // finish.
                    boolean _status = this.mRemote.transact(TRANSACTION_stopUpdatingLocation, _data, _reply, 0);
                    // The fallback is used only when transact returns false and one has been set;
                    // otherwise the reply is parsed.
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().stopUpdatingLocation();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * A null callback is sent as a null binder; the fallback, if used, receives the
             * callback object itself.
             */
            @Override
            public void location(IMapOnceCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    IBinder binder = null;
                    if (cb != null) {
                        binder = cb.asBinder();
                    }
                    _data.writeStrongBinder(binder);
                    boolean _status = this.mRemote.transact(TRANSACTION_location, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().location(cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void startUpdatingLocation(long frame) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(frame);
                    boolean _status = this.mRemote.transact(TRANSACTION_startUpdatingLocation, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().startUpdatingLocation(frame);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The write order here defines the layout that the poiSearch case in onTransact reads
             * back.
             */
            @Override
            public void poiSearch(String query, int page, int offset, double lon, double lag, String cityCode, IPoiCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(query);
                    _data.writeInt(page);
                    _data.writeInt(offset);
                    _data.writeDouble(lon);
                    _data.writeDouble(lag);
                    _data.writeString(cityCode);
                    IBinder binder = null;
                    if (cb != null) {
                        binder = cb.asBinder();
                    }
                    _data.writeStrongBinder(binder);
                    boolean _status = this.mRemote.transact(TRANSACTION_poiSearch, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().poiSearch(query, page, offset, lon, lag, cityCode, cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }

    }

    /**
     * No-op implementation whose asBinder returns null; it can serve as the fallback installed
     * through Stub.setDefaultImpl.
     */
    class DefaultImpl implements IMap {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void stopUpdatingLocation() throws RemoteException {
        }

        @Override
        public void location(IMapOnceCallback cb) throws RemoteException {
        }

        @Override
        public void startUpdatingLocation(long frame) throws RemoteException {
        }

        @Override
        public void poiSearch(String query, int page, int offset, double lon, double lag, String cityCode, IPoiCallback cb) throws RemoteException {
        }

    }
}
