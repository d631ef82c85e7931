/*
 * Provides a Binder remote-call contract for wallet and payment actions. The contract covers
 * charging a wallet, getting and setting a pay channel, fetching an e-card URL, posting pay events
 * and starting a WeChat-style pay. A caller turns an IBinder into an IWallet with
 * Stub.asInterface. In the same process it gets the implementing object itself; otherwise it gets
 * a Proxy. The Proxy writes the descriptor token and arguments into a Parcel and sends them under
 * a numeric code. Stub.onTransact checks the token, reads the arguments in the same order, calls
 * the subclass and writes the reply. A shared default implementation can take calls that the
 * remote binder does not handle, and NoOpWallet offers an implementation that does nothing.
 */
package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.branoro.type.PayChannelType;

/**
 * Every method declares RemoteException because a call made through a Proxy crosses processes and
 * can fail in transit.
 */
public interface IWallet extends IInterface {
   void doWalletCharge(String params, long amount) throws RemoteException;

   PayChannelType getPayChannel() throws RemoteException;

   String getPayEcardUrl() throws RemoteException;

   void postPayEvent(String event) throws RemoteException;

   void setPayChannel(PayChannelType type) throws RemoteException;

   void wxpay(String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) throws RemoteException;

   /**
    * Server-side base class: a subclass implements the six wallet methods, and incoming calls
    * reach them only through onTransact.
    */
   public abstract static class Stub extends Binder implements IWallet {
      public static final String DESCRIPTOR = "com.branoro.web.IWallet";
      /**
       * Each code must equal the literal the Proxy passes to transact for the same method (the
       * Proxy uses 1 to 6 directly), so renumbering here alone would route calls to the wrong
       * method.
       */
      public static final int TRANSACTION_doWalletCharge = 6;
      public static final int TRANSACTION_getPayChannel = 2;
      public static final int TRANSACTION_getPayEcardUrl = 3;
      public static final int TRANSACTION_postPayEvent = 4;
      public static final int TRANSACTION_setPayChannel = 1;
      public static final int TRANSACTION_wxpay = 5;

      public Stub() {
         // Registering this object under the descriptor is what lets queryLocalInterface in
         // asInterface find it for same-process callers.
         this.attachInterface(this, "com.branoro.web.IWallet");
      }

      public static IWallet asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            // A local hit returns the object itself, so same-process calls skip parceling; any
            // other binder is wrapped in a new Proxy, and a null binder yields null.
            IInterface localInterface = binder.queryLocalInterface("com.branoro.web.IWallet");
            return localInterface != null && localInterface instanceof IWallet ? (IWallet)localInterface : new IWallet.Stub.Proxy(binder);
         }
      }

      public static IWallet getDefaultImpl() {
         return IWallet.Stub.Proxy.sDefaultImpl;
      }

      /**
       * Can succeed only once: the first non-null impl is stored and true is returned; null before
       * that returns false and stores nothing; any call after one is stored throws, even with
       * null.
       */
      public static boolean setDefaultImpl(IWallet impl) {
         if (IWallet.Stub.Proxy.sDefaultImpl == null) {
            if (impl != null) {
               IWallet.Stub.Proxy.sDefaultImpl = impl;
               return true;
            }
         } else {
            throw new IllegalStateException("setDefaultImpl() called twice");
         }

         return false;
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // This one code is answered with the descriptor string alone, without an interface token
         // check, so the other side can learn which interface this binder serves.
         if (code != 1598968902) {
            switch(code) {
            case 1:
               // Every case checks that the caller wrote this descriptor as its token before any
               // argument is read.
               data.enforceInterface("com.branoro.web.IWallet");
               PayChannelType type;
               // A leading int of 0 stands for a null argument; any other value means a
               // PayChannelType follows, matching how the Proxy writes it.
               if (data.readInt() != 0) {
                  type = PayChannelType.CREATOR.createFromParcel(data);
               } else {
                  type = null;
               }

               this.setPayChannel(type);
               reply.writeNoException();
               // The argument is sent back after the call so the Proxy can copy any change the
               // implementation made into the caller's own object; 1 is passed as the
               // writeToParcel flags here, while the Proxy passes 0.
               if (type != null) {
                  reply.writeInt(1);
                  type.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            case 2:
               data.enforceInterface("com.branoro.web.IWallet");
               type = this.getPayChannel();
               reply.writeNoException();
               if (type != null) {
                  reply.writeInt(1);
                  type.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            case 3:
               data.enforceInterface("com.branoro.web.IWallet");
               String payEcardUrl = this.getPayEcardUrl();
               reply.writeNoException();
               reply.writeString(payEcardUrl);
               return true;
            case 4:
               data.enforceInterface("com.branoro.web.IWallet");
               this.postPayEvent(data.readString());
               reply.writeNoException();
               return true;
            case 5:
               data.enforceInterface("com.branoro.web.IWallet");
               // The seven strings are read in the order the Proxy writes them; since all are
               // strings, a mismatch in order would silently swap values instead of failing.
               this.wxpay(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
               reply.writeNoException();
               return true;
            case 6:
               data.enforceInterface("com.branoro.web.IWallet");
               this.doWalletCharge(data.readString(), data.readLong());
               reply.writeNoException();
               return true;
            }
         } else {
            reply.writeString("com.branoro.web.IWallet");
            return true;
         }

         // Codes outside 1 to 6 and the descriptor query fall through to Binder's own handling.
         return super.onTransact(code, data, reply, flags);
      }

      public static class Proxy implements IWallet {
         /**
          * Shared by every Proxy and set through Stub.setDefaultImpl; used only when transact
          * returns false.
          */
         public static IWallet sDefaultImpl;
         public IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public void doWalletCharge(String params, long amount) throws RemoteException {
            // Both parcels come from Parcel.obtain and are recycled in the finally block on every
            // path, including when a call throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.branoro.web.IWallet");
               data.writeString(params);
               data.writeLong(amount);
               // If transact returns false and a default implementation exists, the call is
               // repeated on it; otherwise readException throws when the reply carries an
               // exception instead of the no-exception marker.
               if (this.mRemote.transact(6, data, reply, 0) || IWallet.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  return;
               }

               IWallet.Stub.getDefaultImpl().doWalletCharge(params, amount);
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public String getInterfaceDescriptor() {
            return "com.branoro.web.IWallet";
         }

         public PayChannelType getPayChannel() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.branoro.web.IWallet");
               // The reply must be read in the order the Stub wrote it: exception marker, then a
               // presence int, then the PayChannelType when that int is nonzero.
               if (!this.mRemote.transact(2, data, reply, 0) && IWallet.Stub.getDefaultImpl() != null) {
                  return IWallet.Stub.getDefaultImpl().getPayChannel();
               }

               reply.readException();
               if (reply.readInt() == 0) {
                  return null;
               }

               return PayChannelType.CREATOR.createFromParcel(reply);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         public String getPayEcardUrl() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.branoro.web.IWallet");
               if (!this.mRemote.transact(3, data, reply, 0) && IWallet.Stub.getDefaultImpl() != null) {
                  result = IWallet.Stub.getDefaultImpl().getPayEcardUrl();
                  return result;
               }

               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void postPayEvent(String event) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.branoro.web.IWallet");
               data.writeString(event);
               if (this.mRemote.transact(4, data, reply, 0) || IWallet.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  return;
               }

               IWallet.Stub.getDefaultImpl().postPayEvent(event);
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void setPayChannel(PayChannelType type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.branoro.web.IWallet");
               if (type != null) {
                  data.writeInt(1);
                  // A null type is sent as a lone 0 so the Stub passes null to setPayChannel.
                  type.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               if (!this.mRemote.transact(1, data, reply, 0) && IWallet.Stub.getDefaultImpl() != null) {
                  IWallet.Stub.getDefaultImpl().setPayChannel(type);
                  return;
               }

               reply.readException();
               // A nonzero presence int overwrites the caller's type object in place with the
               // state the Stub wrote back; a null argument reaches the Stub as null, which
               // answers with 0, so this line is not reached with a null type.
               if (reply.readInt() != 0) {
                  type.readFromParcel(reply);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * The seven strings go out in parameter order, and onTransact reads them back in that
          * order.
          */
         public void wxpay(String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.branoro.web.IWallet");
               data.writeString(appId);
               data.writeString(partnerId);
               data.writeString(prepayId);
               data.writeString(packageValue);
               data.writeString(nonceStr);
               data.writeString(timeStamp);
               data.writeString(sign);
               if (this.mRemote.transact(5, data, reply, 0) || IWallet.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  return;
               }

               IWallet.Stub.getDefaultImpl().wxpay(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign);
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }

   /**
    * An inert implementation: asBinder, getPayChannel and getPayEcardUrl return null and the other
    * methods do nothing, so a caller using it must handle those null returns.
    */
   public static class NoOpWallet implements IWallet {
      public IBinder asBinder() {
         return null;
      }

      public void doWalletCharge(String params, long amount) throws RemoteException {
      }

      public PayChannelType getPayChannel() throws RemoteException {
         return null;
      }

      public String getPayEcardUrl() throws RemoteException {
         return null;
      }

      public void postPayEvent(String event) throws RemoteException {
      }

      public void setPayChannel(PayChannelType type) throws RemoteException {
      }

      public void wxpay(String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) throws RemoteException {
      }
   }
}
