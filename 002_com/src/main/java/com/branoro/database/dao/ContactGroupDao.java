package com.branoro.database.dao;

import com.branoro.database.OrgDatabaseHelper;
import com.branoro.model.ContactGroup;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * The user's contact groups.
 */
public class ContactGroupDao {

    public final Dao<ContactGroup, String> dao;

    public ContactGroupDao(OrgDatabaseHelper helper) {
        try {
            dao = helper.getDao(ContactGroup.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void create(ContactGroup group) throws SQLException {
        dao.createOrUpdate(group);
    }

    /** Every contact group of the user. */
    public java.util.List<ContactGroup> queryForAll() throws SQLException {
        return dao.queryForAll();
    }

    public void deleteAll() throws SQLException {
        dao.deleteBuilder().delete();
    }
}
