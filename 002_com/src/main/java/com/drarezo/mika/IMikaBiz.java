/*
 * Binder interface that carries one string across processes through sendMessage. asInterface hands
 * back the local object when the binder lives in this process, and otherwise wraps it in Proxy.
 * Proxy writes the interface token and the string into a Parcel and transacts code 1. On the
 * receiving side, Stub.onTransact checks the token, reads the string and calls the implementation.
 * A process-wide default implementation can be installed once and takes over calls whose
 * transaction is not handled.
 */
package com.drarezo.mika;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMikaBiz extends IInterface {
   void sendMessage(String message) throws RemoteException;

   public abstract static class Stub extends Binder implements IMikaBiz {
      public static final String DESCRIPTOR = "com.drarezo.mika.IMikaBiz";
      /**
       * Must match both the code Proxy sends and the case Stub handles.
       */
      public static final int TRANSACTION_sendMessage = 1;

      public Stub() {
         this.attachInterface(this, "com.drarezo.mika.IMikaBiz");
      }

      public static IMikaBiz asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface("com.drarezo.mika.IMikaBiz");
            // Same-process callers get the implementation directly and skip parceling.
            return iin != null && iin instanceof IMikaBiz ? (IMikaBiz)iin : new Stub.Proxy(obj);
         }
      }

      public static IMikaBiz getDefaultImpl() {
         return Stub.Proxy.sDefaultImpl;
      }

      public static boolean setDefaultImpl(IMikaBiz impl) {
         if (Stub.Proxy.sDefaultImpl != null) {
            // Only one default may be installed; a null argument installs nothing and returns
            // false.
            throw new IllegalStateException("setDefaultImpl() called twice");
         }
         if (impl != null) {
            Stub.Proxy.sDefaultImpl = impl;
            return true;
         }
         return false;
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
         case 1:
            // Throws if the caller's token differs, so a Parcel meant for another interface is
            // rejected before its string is read.
            data.enforceInterface("com.drarezo.mika.IMikaBiz");
            this.sendMessage(data.readString());
            reply.writeNoException();
            return true;
         // Answered with the descriptor alone; no token is checked for this code.
         case 1598968902:
            reply.writeString("com.drarezo.mika.IMikaBiz");
            return true;
         default:
            return super.onTransact(code, data, reply, flags);
         }
      }

      public static class Proxy implements IMikaBiz {
         public static IMikaBiz sDefaultImpl;
         public IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "com.drarezo.mika.IMikaBiz";
         }

         public void sendMessage(String message) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.drarezo.mika.IMikaBiz");
               _data.writeString(message);
               // Flags 0 make the call wait for the reply; a false result means the remote did not
               // handle code 1.
               boolean _status = this.mRemote.transact(1, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().sendMessage(message);
                  return;
               }

               // Rethrows an exception the remote side wrote into the reply, otherwise returns
               // normally.
               _reply.readException();
            } finally {
               // Parcels come from a pool, so they are returned even when transact or
               // readException throws.
               _reply.recycle();
               _data.recycle();
            }

         }
      }
   }

   public static class DefaultImpl implements IMikaBiz {
      /**
       * Does nothing, and asBinder returns null, so it has no binder behind it.
       */
      public void sendMessage(String message) throws RemoteException {
      }

      public IBinder asBinder() {
         return null;
      }
   }
}
