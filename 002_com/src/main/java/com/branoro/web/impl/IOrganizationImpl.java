/*
 * Answers organization lookups for other processes through a binder stub. Department lookups read
 * only the local DAO. The two single-user lookups try the local DAO first and ask Organization
 * over the network only on a miss, blocking the binder thread for at most 2000 ms. Single lookups
 * log failures and return null, while the batch lookup waits without a limit and turns any failure
 * into a RemoteException.
 */
package com.branoro.web.impl;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.log.MLog;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.web.IOrganization;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IOrganizationImpl extends IOrganization.Stub {
    public final Context appContext;

    public IOrganizationImpl(@NonNull Context context) {
        this.appContext = context;
    }


    @Nullable
    @Override
    public OrganizationDepart getDepartment(String deptId) throws RemoteException {
        try {
            // A SQLException yields null, the same as an unknown id.
            return OrgDaoFactory.getDepartmentDao(appContext).queryForId(deptId);
        } catch (SQLException e) {
            MLog.e("IOrganizationImpl get department error:" + e.getMessage());
            return null;
        }
    }

    @Nullable
    @Override
    public OrganizationUser getUser(final String uid, final String appKey) throws RemoteException {
        OrganizationUser user = null;
        try {
            user = OrgDaoFactory.getUserDao(appContext).searchUserByUid(uid, appKey);

            if (user == null) {
                // The request header asks for an expiry of 6 * 60 * 60 * 1000 = 21,600,000 ms,
                // which is six hours. A timeout or network error is caught below, so the method
                // returns null rather than throwing.
                user = Organization.getInstance(appContext).getUser(OrgRequestHeaderBuilder.max().setExpireTime(6 * 60 * 60 * 1000L), uid, appKey).toFuture().get(2000, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            MLog.e("IOrganizationImpl get user error:" + e.getMessage());
        }
        return user;
    }

    @Nullable
    @Override
    public OrganizationUser getUserByEmpId(String empId) throws RemoteException {
        OrganizationUser user = null;
        try {
            user = OrgDaoFactory.getUserDao(appContext).searchUserByEmpId(empId, null, null, OrgRequestHeaderBuilder.max());
            if (user == null) {
                // Same cache-then-network order as getUser, keyed by employee id, with the same
                // six-hour expiry and 2000 ms wait.
                user = Organization.getInstance(appContext).getUser5(OrgRequestHeaderBuilder.max().setExpireTime(6 * 60 * 60 * 1000L), empId, null, null).toFuture().get(2000, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            MLog.e("IOrganizationImpl get user by emp error:" + e.getMessage());
        }
        return user;
    }

    @Override
    public List<OrganizationUser> getUserByUidAppkey(String uid[], String appkey[]) throws RemoteException {
        try {
            // get() has no timeout, so the binder thread waits as long as the request takes. Any
            // Throwable, including interruption, is rethrown as a RemoteException with its
            // message.
            return Organization.getInstance(appContext).getUsers(uid, appkey, null).toFuture().get();
        } catch (Throwable e) {
            MLog.e(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
