package com.branoro.model;

import android.database.MatrixCursor;

import com.branoro.database.CursorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The members of departments loaded page by page: the members loaded so far, by department, and
 * the page to load next (0 when there are no more). As a cursor it holds one member row
 * (CursorUtils.USER_COLUMNS) for each of them.
 */
public class PagerUserData extends MatrixCursor {

    public final Map<String, List<OrganizationUser>> value;
    public int page;

    public PagerUserData(Map<String, List<OrganizationUser>> value) {
        super(CursorUtils.USER_COLUMNS);
        this.value = value;
        long row = 0;
        for (List<OrganizationUser> users : value.values()) {
            for (OrganizationUser user : users) {
                addRow(CursorUtils.userRow(row++, user));
            }
        }
    }

    public Map<String, List<OrganizationUser>> getValue() {
        return value;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean hasNextPage() {
        return page > 0;
    }

    /**
     * What a screen keeps between page loads of one department: the department, the members
     * loaded so far, the next page and the last failure.
     */
    public static class Storage {
        public String deptId;
        public int page;
        public Throwable exception;
        public boolean throwException;
        public final Map<String, List<OrganizationUser>> value = new LinkedHashMap<>();

        public String getDeptId() {
            return deptId;
        }

        /** Another department starts again from the first page. */
        public void setDeptId(String deptId) {
            if (this.deptId != null && !this.deptId.equals(deptId)) {
                value.clear();
                page = 0;
            }
            this.deptId = deptId;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public Throwable getException() {
            return exception;
        }

        public void setException(Throwable exception) {
            this.exception = exception;
        }

        public boolean isThrowException() {
            return throwException;
        }

        public void setThrowException(boolean throwException) {
            this.throwException = throwException;
        }

        public void add(String deptId, List<OrganizationUser> users) {
            List<OrganizationUser> list = value.get(deptId);
            if (list == null) {
                list = new ArrayList<>();
                value.put(deptId, list);
            }
            list.addAll(users);
        }

        /** Lets go of the pages held. */
        public void destroy() {
            value.clear();
            exception = null;
        }

        public Map<String, List<OrganizationUser>> getValue() {
            return Collections.unmodifiableMap(value);
        }
    }
}
