/*
 * Lets one process query organization departments and users held in another process through
 * Android Binder, while callers in the same process get the service object directly. A caller's
 * call on Proxy writes an interface token and the arguments into a Parcel and sends them under a
 * transaction code; Stub.onTransact on the receiving side reads them back in the same order, calls
 * its own implementation, and writes a no-exception marker followed by the result. If the remote
 * side does not handle a transaction, Proxy falls back to the single static default
 * implementation, if one is set. Default gives an implementation whose every method returns null.
 */
package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationUser;

import java.util.List;

public abstract interface IOrganization extends IInterface
{
  public abstract OrganizationDepart getDepartment(String deptId)
    throws RemoteException;
  
  public abstract OrganizationUser getUser(String uid, String appKey)
    throws RemoteException;
  
  public abstract OrganizationUser getUserByEmpId(String empId)
    throws RemoteException;
  
  /**
   * The two arrays travel as separate string arrays, uids first then appKeys; nothing here checks
   * that their lengths match.
   */
  public abstract List<OrganizationUser> getUserByUidAppkey(String[] uids, String[] appKeys)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IOrganization
  {
    /**
     * The Proxy and onTransact code repeats this descriptor as a literal, so all copies must
     * change together or enforceInterface will reject calls.
     */
    public static final String DESCRIPTOR = "com.branoro.web.IOrganization";
    /**
     * onTransact and Proxy use the literal numbers 1 to 4 rather than these constants, so
     * renumbering one of them means editing both sides by hand.
     */
    public static final int TRANSACTION_getUser = 1;
    public static final int TRANSACTION_getUserByEmpId = 2;
    public static final int TRANSACTION_getDepartment = 3;
    public static final int TRANSACTION_getUserByUidAppkey = 4;
    
    public Stub()
    {
      // Registering this object under the descriptor is what lets asInterface find it through
      // queryLocalInterface in the same process.
      attachInterface(this, "com.branoro.web.IOrganization");
    }
    
    public static IOrganization asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      // A non-null result means the service lives in this process, so it is returned as is and
      // calls skip parceling entirely.
      IInterface iin = obj.queryLocalInterface("com.branoro.web.IOrganization");
      if ((iin != null) && ((iin instanceof IOrganization))) {
        return (IOrganization)iin;
      }
      // Any other binder is treated as remote and wrapped, so each call becomes a transact.
      return new IOrganization.Stub.Proxy(obj);
    }
    
    public static IOrganization getDefaultImpl()
    {
      return IOrganization.Stub.Proxy.sDefaultImpl;
    }
    
    /**
     * Returns true only for the first non-null impl; a null passed before any impl is set returns
     * false. Once set, every later call throws, even one that passes null.
     */
    public static boolean setDefaultImpl(IOrganization impl)
    {
      if (IOrganization.Stub.Proxy.sDefaultImpl == null)
      {
        if (impl != null)
        {
          IOrganization.Stub.Proxy.sDefaultImpl = impl;
          return true;
        }
      }
      else {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      return false;
    }
    
    @Override
    public IBinder asBinder()
    {
      return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Each code from 1 to 4 must read its arguments in the exact order that the matching Proxy
      // method wrote them, after enforceInterface has checked the token.
      if (code != 1)
      {
        if (code != 2)
        {
          if (code != 3)
          {
            if (code != 4)
            {
              // interface descriptor query
              if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
              }
              reply.writeString("com.branoro.web.IOrganization");
              return true;
            }
            data.enforceInterface("com.branoro.web.IOrganization");
            // Java evaluates arguments left to right, so the first array read becomes uids and the
            // second becomes appKeys, matching writeStringArray order in Proxy.
            List<OrganizationUser> users = getUserByUidAppkey(data.createStringArray(), data.createStringArray());
            // writeNoException must come before the payload, because Proxy calls readException
            // first and only then reads the result.
            reply.writeNoException();
            reply.writeTypedList(users);
            return true;
          }
          data.enforceInterface("com.branoro.web.IOrganization");
          OrganizationDepart depart = getDepartment(data.readString());
          reply.writeNoException();
          if (depart != null)
          {
            // An int flag of 1 or 0 comes before the object so that a null result can be sent;
            // Proxy reads this flag before it calls CREATOR.
            reply.writeInt(1);
            depart.writeToParcel(reply, 1);
          }
          else
          {
            reply.writeInt(0);
          }
          return true;
        }
        data.enforceInterface("com.branoro.web.IOrganization");
        OrganizationUser userByEmpId = getUserByEmpId(data.readString());
        reply.writeNoException();
        if (userByEmpId != null)
        {
          reply.writeInt(1);
          userByEmpId.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        return true;
      }
      data.enforceInterface("com.branoro.web.IOrganization");
      OrganizationUser user = getUser(data.readString(), data.readString());
      reply.writeNoException();
      if (user != null)
      {
        reply.writeInt(1);
        user.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      return true;
    }
    
    public static class Proxy
      implements IOrganization
    {
      /**
       * Static, so it is shared by every Proxy and read through Stub.getDefaultImpl; it is used
       * only when transact returns false.
       */
      public static IOrganization sDefaultImpl;
      public IBinder mRemote;
      
      public Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      @Override
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      @Override
      public OrganizationDepart getDepartment(String deptId)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.branoro.web.IOrganization");
          data.writeString(deptId);
          // transact returns false when the remote does not handle this code; the default is then
          // used, and the reply is never read. With no default set, the code goes on to read the
          // reply.
          if ((!this.mRemote.transact(3, data, reply, 0)) && (IOrganization.Stub.getDefaultImpl() != null))
          {
            return IOrganization.Stub.getDefaultImpl().getDepartment(deptId);
          }
          // Rethrows an exception that the remote side wrote in place of the no-exception marker,
          // before any payload is read.
          reply.readException();
          OrganizationDepart depart;
          if (reply.readInt() != 0) {
            depart = OrganizationDepart.CREATOR.createFromParcel(reply);
          } else {
            depart = null;
          }
          return depart;
        }
        finally
        {
          // The finally block recycles both parcels on every path, including the default-impl
          // return and thrown exceptions.
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.branoro.web.IOrganization";
      }
      
      @Override
      public OrganizationUser getUser(String uid, String appKey)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.branoro.web.IOrganization");
          // uid must be written before appKey, because onTransact code 1 reads two strings in that
          // order.
          data.writeString(uid);
          data.writeString(appKey);
          if ((!this.mRemote.transact(1, data, reply, 0)) && (IOrganization.Stub.getDefaultImpl() != null))
          {
            return IOrganization.Stub.getDefaultImpl().getUser(uid, appKey);
          }
          reply.readException();
          OrganizationUser user;
          if (reply.readInt() != 0) {
            user = OrganizationUser.CREATOR.createFromParcel(reply);
          } else {
            user = null;
          }
          return user;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public OrganizationUser getUserByEmpId(String empId)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.branoro.web.IOrganization");
          data.writeString(empId);
          if ((!this.mRemote.transact(2, data, reply, 0)) && (IOrganization.Stub.getDefaultImpl() != null))
          {
            return IOrganization.Stub.getDefaultImpl().getUserByEmpId(empId);
          }
          reply.readException();
          OrganizationUser user;
          if (reply.readInt() != 0) {
            user = OrganizationUser.CREATOR.createFromParcel(reply);
          } else {
            user = null;
          }
          return user;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public List<OrganizationUser> getUserByUidAppkey(String[] uids, String[] appKeys)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.branoro.web.IOrganization");
          data.writeStringArray(uids);
          data.writeStringArray(appKeys);
          if ((!this.mRemote.transact(4, data, reply, 0)) && (IOrganization.Stub.getDefaultImpl() != null))
          {
            return IOrganization.Stub.getDefaultImpl().getUserByUidAppkey(uids, appKeys);
          }
          reply.readException();
          // Returns null if the remote side wrote a null list, otherwise a new ArrayList built
          // with OrganizationUser.CREATOR.
          return reply.createTypedArrayList(OrganizationUser.CREATOR);
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
  
  /**
   * A no-op implementation: asBinder and all four queries return null, which makes it suitable to
   * pass to setDefaultImpl.
   */
  public static class Default
    implements IOrganization
  {
    @Override
    public IBinder asBinder()
    {
      return null;
    }
    
    @Override
    public OrganizationDepart getDepartment(String deptId)
      throws RemoteException
    {
      return null;
    }
    
    @Override
    public OrganizationUser getUser(String uid, String appKey)
      throws RemoteException
    {
      return null;
    }
    
    @Override
    public OrganizationUser getUserByEmpId(String empId)
      throws RemoteException
    {
      return null;
    }
    
    @Override
    public List<OrganizationUser> getUserByUidAppkey(String[] uids, String[] appKeys)
      throws RemoteException
    {
      return null;
    }
  }
}
