package com.branoro.database;

import android.database.Cursor;
import android.database.MergeCursor;

import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Directory cursors: rows of the department table, of the member table or of both in turn (a
 * member row has a "uid" column). Member rows that are not from the table (PagerUserData) use
 * USER_COLUMNS.
 */
public final class CursorUtils {

    public static final String[] USER_COLUMNS = {"_id", "uid", "appkey", "id", "cn", "name", "photo", "deptId",
            "codeDept", "positionname", "departmentname", "mobile", "mail", "visible"};

    private CursorUtils() {
    }

    public static Object[] userRow(long rowId, OrganizationUser user) {
        return new Object[]{rowId, user.getUid(), user.getAppkey(), user.getEmpId(), user.getCn(), user.name,
                user.getPhoto(), user.getDeptId(), user.getDeptIdPath(), user.getPositionname(),
                user.getDepartmentname(), user.getMobile(), user.getMail(), user.isVisible() ? 1 : 0};
    }

    public static Cursor merge(Cursor... cursors) {
        return new MergeCursor(cursors);
    }

    /** Reads every row, then closes the cursor. */
    public static List<OrganizationNode> parseAsList(Cursor cursor) {
        List<OrganizationNode> nodes = new ArrayList<>();
        if (cursor == null) {
            return nodes;
        }
        try {
            while (cursor.moveToNext()) {
                nodes.add(cursor.getColumnIndex("uid") >= 0 ? parseUser(cursor) : parseDepart(cursor));
            }
        } finally {
            cursor.close();
        }
        return nodes;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static int integer(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    public static OrganizationUser parseUser(Cursor cursor) {
        OrganizationUser user = new OrganizationUser();
        user.setUid(string(cursor, "uid"));
        user.setAppkey(string(cursor, "appkey"));
        user.setEmpId(string(cursor, "id"));
        user.setCn(string(cursor, "cn"));
        user.name = string(cursor, "name");
        user.photo = string(cursor, "photo");
        user.setDeptId(string(cursor, "deptId"));
        user.deptIdPath = string(cursor, "codeDept");
        user.positionname = string(cursor, "positionname");
        user.departmentname = string(cursor, "departmentname");
        user.setMobile(string(cursor, "mobile"));
        user.mail = string(cursor, "mail");
        user.setVisible(integer(cursor, "visible") != 0);
        return user;
    }

    public static OrganizationDepart parseDepart(Cursor cursor) {
        OrganizationDepart depart = new OrganizationDepart();
        depart.setDeptId(string(cursor, "id"));
        depart.parentId = string(cursor, "parentId");
        depart.deptIdPath = string(cursor, "code");
        depart.setDepartmentName(string(cursor, "name"));
        depart.setDisplayName(string(cursor, "displayName"));
        depart.setIsRoot(string(cursor, "isRoot"));
        depart.setEmpCount(integer(cursor, "empCount"));
        depart.setHasSubs(integer(cursor, "hasSubs"));
        depart.setVisible(integer(cursor, "visible") != 0);
        return depart;
    }
}
