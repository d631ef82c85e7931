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
  public abstract OrganizationDepart getDepartment(String paramString)
    throws RemoteException;
  
  public abstract OrganizationUser getUser(String paramString1, String paramString2)
    throws RemoteException;
  
  public abstract OrganizationUser getUserByEmpId(String paramString)
    throws RemoteException;
  
  public abstract List<OrganizationUser> getUserByUidAppkey(String[] paramArrayOfString1, String[] paramArrayOfString2)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IOrganization
  {
    /**
     * Both sides check this token; changing it breaks every peer built with the old value.
     */
    public static final String DESCRIPTOR = "com.branoro.web.IOrganization";
    /**
     * These codes are the wire protocol shared by Stub and Proxy; renumbering one side alone
     * routes calls to the wrong method.
     */
    public static final int TRANSACTION_getUser = 1;
    public static final int TRANSACTION_getUserByEmpId = 2;
    public static final int TRANSACTION_getDepartment = 3;
    public static final int TRANSACTION_getUserByUidAppkey = 4;
    
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so same-process
      // callers skip parceling.
      attachInterface(this, "com.branoro.web.IOrganization");
    }
    
    public static IOrganization asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      // A local object is returned as is and called directly; any other binder is wrapped in a
      // Proxy that parcels each call.
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.branoro.web.IOrganization");
      if ((localIInterface != null) && ((localIInterface instanceof IOrganization))) {
        return (IOrganization)localIInterface;
      }
      return new IOrganization.Stub.Proxy(paramIBinder);
    }
    
    public static IOrganization getDefaultImpl()
    {
      return IOrganization.Stub.Proxy.sDefaultImpl;
    }
    
    public static boolean setDefaultImpl(IOrganization paramIOrganization)
    {
      // The default can be set only once: a non-null value is stored and returns true, null
      // returns false and stores nothing, and any call after a value is set throws even with null.
      if (IOrganization.Stub.Proxy.sDefaultImpl == null)
      {
        if (paramIOrganization != null)
        {
          IOrganization.Stub.Proxy.sDefaultImpl = paramIOrganization;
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
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      if (paramInt1 != 1)
      {
        if (paramInt1 != 2)
        {
          if (paramInt1 != 3)
          {
            if (paramInt1 != 4)
            {
              // interface descriptor query
              if (paramInt1 != 1598968902) {
                return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
              }
              paramParcel2.writeString("com.branoro.web.IOrganization");
              return true;
            }
            // The caller must have written this descriptor as its interface token; a mismatched
            // token makes enforceInterface throw, so no arguments are read.
            paramParcel1.enforceInterface("com.branoro.web.IOrganization");
            // Java evaluates arguments left to right, so the first array read becomes the first
            // parameter, matching the order the proxy writes them.
            List<OrganizationUser> localList = getUserByUidAppkey(paramParcel1.createStringArray(), paramParcel1.createStringArray());
            // Must come before the result so the proxy's readException sees a clean header.
            paramParcel2.writeNoException();
            paramParcel2.writeTypedList(localList);
            return true;
          }
          paramParcel1.enforceInterface("com.branoro.web.IOrganization");
          OrganizationDepart localDepart = getDepartment(paramParcel1.readString());
          paramParcel2.writeNoException();
          if (localDepart != null)
          {
            // A 1 flag precedes a present object and a lone 0 stands for null; the proxy reads the
            // same flag before deciding to unparcel.
            paramParcel2.writeInt(1);
            localDepart.writeToParcel(paramParcel2, 1);
          }
          else
          {
            paramParcel2.writeInt(0);
          }
          return true;
        }
        paramParcel1.enforceInterface("com.branoro.web.IOrganization");
        OrganizationUser localUserByEmpId = getUserByEmpId(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localUserByEmpId != null)
        {
          paramParcel2.writeInt(1);
          localUserByEmpId.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        return true;
      }
      paramParcel1.enforceInterface("com.branoro.web.IOrganization");
      // Both strings are read in the order the proxy wrote them; swapping either side swaps the
      // two parameters silently.
      OrganizationUser localUser = getUser(paramParcel1.readString(), paramParcel1.readString());
      paramParcel2.writeNoException();
      if (localUser != null)
      {
        paramParcel2.writeInt(1);
        localUser.writeToParcel(paramParcel2, 1);
      }
      else
      {
        paramParcel2.writeInt(0);
      }
      return true;
    }
    
    public static class Proxy
      implements IOrganization
    {
      /**
       * Shared by every Proxy instance; used only when transact reports the code as unhandled.
       */
      public static IOrganization sDefaultImpl;
      public IBinder mRemote;
      
      public Proxy(IBinder paramIBinder)
      {
        this.mRemote = paramIBinder;
      }
      
      @Override
      public IBinder asBinder()
      {
        // Returns the remote binder, not the proxy, so callers can pass it on or link to its
        // death.
        return this.mRemote;
      }
      
      @Override
      public OrganizationDepart getDepartment(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.branoro.web.IOrganization");
          localParcel1.writeString(paramString);
          // transact returns false when the remote did not handle code 3; only then, and only if a
          // default is registered, the call goes to it instead of the reply.
          if ((!this.mRemote.transact(3, localParcel1, localParcel2, 0)) && (IOrganization.Stub.getDefaultImpl() != null))
          {
            return IOrganization.Stub.getDefaultImpl().getDepartment(paramString);
          }
          // Rethrows an exception the remote side recorded in place of writeNoException, before
          // any result is read.
          localParcel2.readException();
          OrganizationDepart localDepart;
          if (localParcel2.readInt() != 0) {
            localDepart = OrganizationDepart.CREATOR.createFromParcel(localParcel2);
          } else {
            localDepart = null;
          }
          return localDepart;
        }
        finally
        {
          // Both parcels are recycled on every path, including the default-impl return and any
          // thrown exception.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.branoro.web.IOrganization";
      }
      
      @Override
      public OrganizationUser getUser(String paramString1, String paramString2)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.branoro.web.IOrganization");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          if ((!this.mRemote.transact(1, localParcel1, localParcel2, 0)) && (IOrganization.Stub.getDefaultImpl() != null))
          {
            return IOrganization.Stub.getDefaultImpl().getUser(paramString1, paramString2);
          }
          localParcel2.readException();
          OrganizationUser localUser;
          if (localParcel2.readInt() != 0) {
            localUser = OrganizationUser.CREATOR.createFromParcel(localParcel2);
          } else {
            localUser = null;
          }
          return localUser;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public OrganizationUser getUserByEmpId(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.branoro.web.IOrganization");
          localParcel1.writeString(paramString);
          if ((!this.mRemote.transact(2, localParcel1, localParcel2, 0)) && (IOrganization.Stub.getDefaultImpl() != null))
          {
            return IOrganization.Stub.getDefaultImpl().getUserByEmpId(paramString);
          }
          localParcel2.readException();
          OrganizationUser localUser;
          if (localParcel2.readInt() != 0) {
            localUser = OrganizationUser.CREATOR.createFromParcel(localParcel2);
          } else {
            localUser = null;
          }
          return localUser;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public List<OrganizationUser> getUserByUidAppkey(String[] paramArrayOfString1, String[] paramArrayOfString2)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.branoro.web.IOrganization");
          localParcel1.writeStringArray(paramArrayOfString1);
          localParcel1.writeStringArray(paramArrayOfString2);
          if ((!this.mRemote.transact(4, localParcel1, localParcel2, 0)) && (IOrganization.Stub.getDefaultImpl() != null))
          {
            return IOrganization.Stub.getDefaultImpl().getUserByUidAppkey(paramArrayOfString1, paramArrayOfString2);
          }
          localParcel2.readException();
          return localParcel2.createTypedArrayList(OrganizationUser.CREATOR);
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
  
  /**
   * Every call returns null, including asBinder, so it suits only as an in-process fallback.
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
    public OrganizationDepart getDepartment(String paramString)
      throws RemoteException
    {
      return null;
    }
    
    @Override
    public OrganizationUser getUser(String paramString1, String paramString2)
      throws RemoteException
    {
      return null;
    }
    
    @Override
    public OrganizationUser getUserByEmpId(String paramString)
      throws RemoteException
    {
      return null;
    }
    
    @Override
    public List<OrganizationUser> getUserByUidAppkey(String[] paramArrayOfString1, String[] paramArrayOfString2)
      throws RemoteException
    {
      return null;
    }
  }
}
