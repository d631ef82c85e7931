package com.branoro.database.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.branoro.database.CursorUtils;
import com.branoro.database.OrgDatabaseHelper;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.pb.PbOrganizationDept;
import com.drarezo.util.SqlUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The departments of the local directory. A department's id path joins the ids from the root
 * with '_'; a department remembers when its sub-departments and its members were last fetched.
 */
public class DepartmentDao {

    public static final String TABLE = "OrganizationDepartTable";
    public static final String USER_TABLE = "OrganizationUserTable";

    public final OrgDatabaseHelper helper;
    public final Dao<OrganizationDepart, String> dao;

    public DepartmentDao(OrgDatabaseHelper helper) {
        this.helper = helper;
        try {
            dao = helper.getDao(OrganizationDepart.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public Dao<OrganizationDepart, String> getDao() {
        return dao;
    }

    /** The last id of an id path (an id stays itself). */
    static String lastId(String idOrPath) {
        return idOrPath.substring(idOrPath.lastIndexOf('_') + 1);
    }

    /** The department and its parents up to a root department, the root first. */
    /** The department stored under deptId, or null. */
    public OrganizationDepart queryForId(String deptId) throws SQLException {
        return dao.queryForId(deptId);
    }

    public List<OrganizationDepart> queryUserDepartTree(String deptId) throws SQLException {
        List<OrganizationDepart> tree = new ArrayList<>();
        for (String id = deptId; !TextUtils.isEmpty(id) && tree.size() < 64; ) {
            OrganizationDepart depart = dao.queryForId(id);
            if (depart == null) {
                break;
            }
            tree.add(0, depart);
            if ("1".equals(depart.getIsRoot())) {
                break;
            }
            id = depart.getParentId();
        }
        return tree;
    }

    /** Sub-departments of a department given by id or id path. */
    public long getChildDeptCount(String idOrPath) throws SQLException {
        return dao.queryBuilder().where().eq("parentId", lastId(idOrPath)).countOf();
    }

    /** Members of a department and of those below it, by id path. */
    public long getDeptUserCount(String deptIdPath) throws SQLException {
        return helper.getDao(com.branoro.model.OrganizationUser.class).queryBuilder().where()
                .raw("(codeDept = ? OR codeDept LIKE ? ESCAPE '/')",
                        new com.j256.ormlite.stmt.SelectArg("codeDept", deptIdPath),
                        new com.j256.ormlite.stmt.SelectArg("codeDept", SqlUtils.sqliteEscape(deptIdPath) + "/_%"))
                .countOf();
    }

    /** Members right in a department. */
    public long getDeptUserCountByDeptId(String deptId) throws SQLException {
        return helper.getDao(com.branoro.model.OrganizationUser.class).queryBuilder().where()
                .eq("deptId", deptId).countOf();
    }

    public long queryDeptTimestamp(String deptId) throws SQLException {
        OrganizationDepart depart = dao.queryForId(deptId);
        return depart == null ? 0L : depart.deptQueryTime;
    }

    public void updateQueryDeptTimestamp(String deptId, long time) throws SQLException {
        updateColumn(deptId, "deptQueryTime", time);
    }

    public long queryUserTimestamp(String deptId) throws SQLException {
        OrganizationDepart depart = dao.queryForId(deptId);
        return depart == null ? 0L : depart.userQueryTime;
    }

    public void updateQueryUserTimestamp(String deptId, long time) throws SQLException {
        updateColumn(deptId, "userQueryTime", time);
    }

    private void updateColumn(String deptId, String column, Object value) throws SQLException {
        UpdateBuilder<OrganizationDepart, String> update = dao.updateBuilder();
        update.where().eq("id", deptId);
        update.updateColumnValue(column, value);
        update.update();
    }

    public void deleteDepartmentByParentId(String parentId) throws SQLException {
        if (TextUtils.isEmpty(parentId)) {
            return;
        }
        com.j256.ormlite.stmt.DeleteBuilder<OrganizationDepart, String> delete = dao.deleteBuilder();
        delete.where().eq("parentId", parentId);
        delete.delete();
    }

    public void deleteDepartment(String deptId) throws SQLException {
        dao.deleteById(deptId);
    }

    public void deleteAll() throws SQLException {
        dao.deleteBuilder().delete();
    }

    /** Stores the department; the times its children were fetched stay. */
    public void updateOrInsertDepartment(OrganizationDepart depart) throws SQLException {
        OrganizationDepart old = dao.queryForId(depart.getDeptId());
        if (old != null) {
            depart.deptQueryTime = old.deptQueryTime;
            depart.userQueryTime = old.userQueryTime;
        }
        dao.createOrUpdate(depart);
    }

    /** Stores a department of a directory package. */
    public void insertDepartment(PbOrganizationDept.Dept entry, boolean visible) throws SQLException {
        OrganizationDepart depart = new OrganizationDepart();
        depart.setDeptId(String.valueOf(entry.getId()));
        depart.parentId = String.valueOf(entry.getParentId());
        depart.deptIdPath = entry.getDeptIdPath();
        depart.setDepartmentName(entry.getDepartmentName());
        depart.setVisible(visible);
        updateOrInsertDepartment(depart);
    }

    private QueryBuilder<OrganizationDepart, String> children(String parentId) throws SQLException {
        QueryBuilder<OrganizationDepart, String> query = dao.queryBuilder();
        if (TextUtils.isEmpty(parentId)) {
            query.where().eq("isRoot", "1").and().eq("visible", true);
        } else {
            query.where().eq("parentId", parentId).and().eq("visible", true);
        }
        return query;
    }

    /** The visible sub-departments; of no department (null or no id): the root departments. */
    public List<OrganizationDepart> queryChildrenDepart(OrganizationDepart parent) throws SQLException {
        return children(parent == null ? null : parent.getDeptId()).query();
    }

    public List<OrganizationNode> queryChildrenDepart(OrganizationNode parent) throws SQLException {
        return new ArrayList<OrganizationNode>(children(parent == null ? null : parent.getDeptId()).query());
    }

    /** The visible sub-departments, then the visible members right in the department. */
    public List<OrganizationNode> queryChildrenForId(OrganizationNode parent) throws SQLException {
        List<OrganizationNode> nodes = queryChildrenDepart(parent);
        if (parent != null && !TextUtils.isEmpty(parent.getDeptId())) {
            nodes.addAll(helper.getDao(com.branoro.model.OrganizationUser.class).queryBuilder().where()
                    .eq("deptId", parent.getDeptId()).and().eq("visible", true).query());
        }
        return nodes;
    }

    /** The root departments (under the tree's top node). */
    public List<OrganizationNode> getRoot(OrganizationNode top) throws SQLException {
        return new ArrayList<OrganizationNode>(children(null).query());
    }

    public Cursor queryChildrenDepartByCursor(OrganizationDepart parent) {
        String parentId = parent == null ? null : parent.getDeptId();
        if (TextUtils.isEmpty(parentId)) {
            return helper.getReadableDatabase().rawQuery(
                    "SELECT * FROM " + TABLE + " WHERE isRoot = ? AND visible = 1", new String[]{"1"});
        }
        return helper.getReadableDatabase().rawQuery(
                "SELECT * FROM " + TABLE + " WHERE parentId = ? AND visible = 1", new String[]{parentId});
    }

    /** The visible sub-departments, then the visible members right in the department. */
    public Cursor queryChildrenForIdByCursor(OrganizationDepart parent) {
        Cursor departs = queryChildrenDepartByCursor(parent);
        if (parent == null || TextUtils.isEmpty(parent.getDeptId())) {
            return departs;
        }
        Cursor users = helper.getReadableDatabase().rawQuery(
                "SELECT * FROM " + USER_TABLE + " WHERE deptId = ? AND visible = 1 ORDER BY positionIdx",
                new String[]{parent.getDeptId()});
        return CursorUtils.merge(departs, users);
    }

    /** Departments whose name holds the keyword, a page of pageSize from row pageNo. */
    public List<OrganizationDepart> queryListByKeyword(String keyword, long pageSize, long pageNo) throws SQLException {
        QueryBuilder<OrganizationDepart, String> query = dao.queryBuilder();
        query.where().raw("name LIKE ? ESCAPE '/'",
                new com.j256.ormlite.stmt.SelectArg("name", "%" + SqlUtils.sqliteEscape(keyword) + "%"))
                .and().eq("visible", true);
        return query.offset(pageNo).limit(pageSize).query();
    }
}
