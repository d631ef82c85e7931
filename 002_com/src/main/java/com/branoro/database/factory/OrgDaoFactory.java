package com.branoro.database.factory;

import android.content.Context;

import com.branoro.database.OrgDatabaseHelper;
import com.branoro.database.dao.ContactGroupDao;
import com.branoro.database.dao.ContactUserMapDao;
import com.branoro.database.dao.DepartmentDao;
import com.branoro.database.dao.UserDao;

/**
 * The DAOs of the local directory, on the helper's connection.
 */
public final class OrgDaoFactory {

    private OrgDaoFactory() {
    }

    public static DepartmentDao getDepartmentDao(Context context) {
        return new DepartmentDao(OrgDatabaseHelper.getHelper(context));
    }

    public static UserDao getUserDao(Context context) {
        return new UserDao(OrgDatabaseHelper.getHelper(context), getContactUserMapDao(context));
    }

    public static ContactGroupDao getContactGroupDao(Context context) {
        return new ContactGroupDao(OrgDatabaseHelper.getHelper(context));
    }

    public static ContactUserMapDao getContactUserMapDao(Context context) {
        return new ContactUserMapDao(OrgDatabaseHelper.getHelper(context));
    }
}
