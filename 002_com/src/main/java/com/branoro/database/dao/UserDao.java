package com.branoro.database.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.branoro.database.OrgDatabaseHelper;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationUser;
import com.branoro.model.pb.PbOrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.drarezo.util.SqlUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The members of the local directory, one row per member and position (department). Members
 * looked up by uid are kept in memory as well (getUserFromCache).
 */
public class UserDao {

    public final OrgDatabaseHelper helper;
    public final Dao<OrganizationUser, String> dao;
    public final ContactUserMapDao contactUserMapDao;
    public final Map<String, OrganizationUser> cache = new ConcurrentHashMap<>();

    public UserDao(OrgDatabaseHelper helper, ContactUserMapDao contactUserMapDao) {
        this.helper = helper;
        this.contactUserMapDao = contactUserMapDao;
        try {
            dao = helper.getDao(OrganizationUser.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public Dao<OrganizationUser, String> getDao() {
        return dao;
    }

    private static String key(String uid, String appKey) {
        return uid + "/" + appKey;
    }

    /** The member's main position, or the position in deptId when one is given. */
    private OrganizationUser searchOne(String column, String value, String appKey, String deptId) throws SQLException {
        QueryBuilder<OrganizationUser, String> query = dao.queryBuilder();
        Where<OrganizationUser, String> where = query.where().eq(column, value);
        if (!TextUtils.isEmpty(appKey)) {
            where.and().eq("appkey", appKey);
        }
        if (!TextUtils.isEmpty(deptId)) {
            where.and().eq("deptId", deptId);
        }
        query.orderBy("mainPosition", false).orderBy("positionIdx", true);
        OrganizationUser user = query.queryForFirst();
        if (user != null && "uid".equals(column) && TextUtils.isEmpty(deptId)) {
            cache.put(key(user.getUid(), user.getAppkey()), user);
        }
        return user;
    }

    public OrganizationUser searchUserByUid(String uid, String appKey) throws SQLException {
        return searchOne("uid", uid, appKey, null);
    }

    public OrganizationUser searchUserByUid(String uid, String appKey, OrgRequestHeaderBuilder builder) throws SQLException {
        return searchOne("uid", uid, appKey, null);
    }

    /** extraParams: the department of the position wanted, or null for the main one. */
    public OrganizationUser searchUserByUid(String uid, String appKey, String extraParams, OrgRequestHeaderBuilder builder) throws SQLException {
        return searchOne("uid", uid, appKey, extraParams);
    }

    public OrganizationUser searchUserByEmpId(String empId, String appKey, String extraParams, OrgRequestHeaderBuilder builder) throws SQLException {
        return searchOne("id", empId, appKey, extraParams);
    }

    /** The cached member, else the one in the table; a failed read is a miss (null). */
    public OrganizationUser getUserFromCache(String uid, String appKey) {
        OrganizationUser user = cache.get(key(uid, appKey));
        if (user != null) {
            return user;
        }
        try {
            return searchUserByUid(uid, appKey);
        } catch (SQLException e) {
            return null;
        }
    }

    public void clearCache() {
        cache.clear();
    }

    public List<OrganizationUser> searchUserByUids(String... uids) throws SQLException {
        return mainPositions(dao.queryBuilder().where().in("uid", (Object[]) uids).query());
    }

    /** uids[i] in appKeys[i] (the last app key for the rest). */
    public List<OrganizationUser> searchUserByUids(String[] uids, String[] appKeys) throws SQLException {
        List<OrganizationUser> users = new ArrayList<>();
        for (int i = 0; i < uids.length; i++) {
            String appKey = appKeys == null || appKeys.length == 0 ? null : appKeys[Math.min(i, appKeys.length - 1)];
            OrganizationUser user = searchUserByUid(uids[i], appKey);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /** The member whose mobile or telephone number is phoneNumber (main position), or null. */
    public OrganizationUser queryForPhoneNumber(String phoneNumber) throws SQLException {
        Where<OrganizationUser, String> where = dao.queryBuilder().where();
        List<OrganizationUser> users = mainPositions(where.or(where.eq("mobile", phoneNumber), where.eq("telephonenumber", phoneNumber)).query());
        return users.isEmpty() ? null : users.get(0);
    }

    public List<OrganizationUser> searchUserByEmpIds(String... empIds) throws SQLException {
        return mainPositions(dao.queryBuilder().where().in("id", (Object[]) empIds).query());
    }

    /** One row per member: the main position where there are several. */
    private static List<OrganizationUser> mainPositions(List<OrganizationUser> rows) {
        Map<String, OrganizationUser> byMember = new java.util.LinkedHashMap<>();
        for (OrganizationUser row : rows) {
            String key = key(row.getUid(), row.getAppkey());
            OrganizationUser seen = byMember.get(key);
            if (seen == null || !seen.isMainPosition() && row.isMainPosition()) {
                byMember.put(key, row);
            }
        }
        return new ArrayList<>(byMember.values());
    }

    /** Replaces the member's row of the same position (department), or adds one. */
    public void updateOrInsertUser(OrganizationUser user) throws SQLException {
        Where<OrganizationUser, String> where = dao.queryBuilder().where().eq("uid", user.getUid());
        if (!TextUtils.isEmpty(user.getAppkey())) {
            where.and().eq("appkey", user.getAppkey());
        }
        if (!TextUtils.isEmpty(user.getDeptId())) {
            where.and().eq("deptId", user.getDeptId());
        }
        OrganizationUser old = where.queryForFirst();
        if (old != null) {
            user.rowId = old.rowId;
            if (user.getPrivateExtras() == null) {
                user.setPrivateExtras(old.getPrivateExtras());
            }
            dao.update(user);
        } else {
            dao.create(user);
        }
        cache.put(key(user.getUid(), user.getAppkey()), user);
    }

    /** Writes the member's head picture address into every row of the member. */
    public void updateUserPhoto(String uid, String appKey, String photo) throws SQLException {
        updateColumn(uid, appKey, "photo", photo);
    }

    /** Writes the member's signature into every row of the member. */
    public void updateUserSignature(String uid, String appKey, String signature) throws SQLException {
        updateColumn(uid, appKey, "signature", signature);
    }

    private void updateColumn(String uid, String appKey, String column, String value) throws SQLException {
        com.j256.ormlite.stmt.UpdateBuilder<OrganizationUser, String> builder = dao.updateBuilder();
        builder.updateColumnValue(column, new com.j256.ormlite.stmt.SelectArg(value));
        Where<OrganizationUser, String> where = builder.where().eq("uid", uid);
        if (!TextUtils.isEmpty(appKey)) {
            where.and().eq("appkey", appKey);
        }
        builder.update();
        cache.remove(key(uid, appKey));
    }

    /** Stores a member of a directory package; localRoot: shown at the top of the tree. */
    public long insertUser(PbOrganizationUser.User entry, boolean localRoot) throws SQLException {
        OrganizationUser user = new OrganizationUser();
        user.setUid(entry.getUid());
        user.setEmpId(entry.getEmpId());
        user.setCn(entry.getCn());
        user.setMobile(entry.getMobile());
        user.mail = entry.getMail();
        user.setDeptId(String.valueOf(entry.getDepartmentId()));
        user.deptIdPath = entry.getDepartmentIdPath();
        user.departmentname = entry.getDepartmentName();
        user.departmentPathName = entry.getDepartmentPathName();
        user.positionname = entry.getPositionName();
        user.mainPosition = entry.getMainPosition();
        user.positionIdx = entry.getPositionIdx();
        user.setLocalRoot(localRoot);
        user.setModifytimestamp(String.valueOf(System.currentTimeMillis()));
        user.setTimestamp(System.currentTimeMillis());
        updateOrInsertUser(user);
        return user.rowId;
    }

    public void deleteUser(OrganizationUser user) throws SQLException {
        deleteUser(user.getUid(), user.getDeptId(), user.getAppkey());
    }

    public void deleteUser(String uid, String deptId) throws SQLException {
        deleteUser(uid, deptId, null);
    }

    /** The member's rows: of one department and app key, where given. */
    public void deleteUser(String uid, String deptId, String appKey) throws SQLException {
        DeleteBuilder<OrganizationUser, String> delete = dao.deleteBuilder();
        Where<OrganizationUser, String> where = delete.where().eq("uid", uid);
        if (!TextUtils.isEmpty(deptId)) {
            where.and().eq("deptId", deptId);
        }
        if (!TextUtils.isEmpty(appKey)) {
            where.and().eq("appkey", appKey);
        }
        delete.delete();
        cache.remove(key(uid, appKey));
        if (TextUtils.isEmpty(appKey)) {
            for (OrganizationUser cached : cache.values()) {
                if (uid.equals(cached.getUid())) {
                    cache.remove(key(cached.getUid(), cached.getAppkey()));
                }
            }
        }
    }

    public void deleteUsersByDepartment(String deptId) throws SQLException {
        if (TextUtils.isEmpty(deptId)) {
            return;
        }
        DeleteBuilder<OrganizationUser, String> delete = dao.deleteBuilder();
        delete.where().eq("deptId", deptId);
        delete.delete();
        cache.clear();
    }

    public void deleteAll() throws SQLException {
        dao.deleteBuilder().delete();
        cache.clear();
    }

    public void setUserVisibleByDept(String deptId, boolean visible) throws SQLException {
        UpdateBuilder<OrganizationUser, String> update = dao.updateBuilder();
        update.where().eq("deptId", deptId);
        update.updateColumnValue("visible", visible);
        update.update();
    }

    /** The visible members right in the department, in their order there. */
    public List<OrganizationUser> queryDepartmentUsers(OrganizationDepart depart) throws SQLException {
        if (depart == null || TextUtils.isEmpty(depart.getDeptId())) {
            return new ArrayList<>();
        }
        return dao.queryBuilder().orderBy("positionIdx", true).where().eq("deptId", depart.getDeptId())
                .and().eq("visible", true).query();
    }

    /** Fills in the extras the user keeps on the member in the contact groups. */
    public void queryUserPrivateExtras(OrganizationUser user) throws SQLException {
        String extras = contactUserMapDao.queryExtras(user.getUid(), user.getAppkey());
        if (extras != null) {
            user.setPrivateExtras(extras);
        }
    }

    /** Visible members (main positions) whose name, uid or mobile holds the keyword. */
    public Cursor queryByKeyword(String keyword, String appKey) {
        String like = "%" + SqlUtils.sqliteEscape(keyword == null ? "" : keyword) + "%";
        List<String> args = new ArrayList<>(Arrays.asList(like, like, like, like));
        String sql = "SELECT * FROM " + DepartmentDao.USER_TABLE + " WHERE visible = 1 AND mainPosition = 1"
                + " AND (name LIKE ? ESCAPE '/' OR cn LIKE ? ESCAPE '/' OR uid LIKE ? ESCAPE '/' OR mobile LIKE ? ESCAPE '/')";
        if (!TextUtils.isEmpty(appKey)) {
            sql += " AND appkey = ?";
            args.add(appKey);
        }
        return helper.getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
    }
}
