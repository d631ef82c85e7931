package com.branoro.database.dao;

import com.branoro.database.OrgDatabaseHelper;
import com.branoro.model.ContactUserMap;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * The members of the user's contact groups, one row per group and member.
 */
public class ContactUserMapDao {

    public final Dao<ContactUserMap, Long> dao;

    public ContactUserMapDao(OrgDatabaseHelper helper) {
        try {
            dao = helper.getDao(ContactUserMap.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Replaces the row of the same group and member, or adds one. */
    public void createIfOrUpdate(ContactUserMap map) throws SQLException {
        ContactUserMap old = dao.queryBuilder().where().eq("uid", map.getUid()).and().eq("appKey", map.getAppKey())
                .and().eq("groupId", map.getGroupId()).queryForFirst();
        if (old != null) {
            map.rowId = old.rowId;
            dao.update(map);
        } else {
            dao.create(map);
        }
    }

    /** Empties the table. */
    public void delete() throws SQLException {
        dao.deleteBuilder().delete();
    }

    /** Every member of the user's contact groups, one row per group and member. */
    public java.util.List<ContactUserMap> queryAll() throws SQLException {
        return dao.queryForAll();
    }

    /** The members of one contact group. */
    public java.util.List<ContactUserMap> query(String groupId) throws SQLException {
        return dao.queryBuilder().where().eq("groupId", groupId).query();
    }

    /** Whether the member is in any of the user's contact groups. */
    public boolean exists(String uid, String appKey) throws SQLException {
        return dao.queryBuilder().where().eq("uid", uid).and().eq("appKey", appKey).countOf() > 0;
    }

    /** Takes the member out of all the user's contact groups. */
    public void delete(String uid, String appKey) throws SQLException {
        com.j256.ormlite.stmt.DeleteBuilder<ContactUserMap, Long> builder = dao.deleteBuilder();
        builder.where().eq("uid", uid).and().eq("appKey", appKey);
        builder.delete();
    }

    /** The extras the user keeps on a member (the first group's), or null. */
    public String queryExtras(String uid, String appKey) throws SQLException {
        ContactUserMap map = dao.queryBuilder().where().eq("uid", uid).and().eq("appKey", appKey).queryForFirst();
        return map == null ? null : map.getExtras();
    }
}
