package com.branoro.rest.result;

/**
 * One rule of what the user may see of the directory: a code such as CONTACT_USER_INCLUDE,
 * CONTACT_USER_HIDE or CONTACT_DEPART_HIDE, with the user id (value) or department path it names.
 */
public class UserAccess implements Comparable<UserAccess> {

    public String code;
    public String value;
    public String deptIdPath;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getDeptIdPath() {
        return deptIdPath;
    }

    /** By code, then department path, then value, so that rules read in a fixed order. */
    @Override
    public int compareTo(UserAccess other) {
        int result = compare(code, other.code);
        if (result == 0) {
            result = compare(deptIdPath, other.deptIdPath);
        }
        return result != 0 ? result : compare(value, other.value);
    }

    private static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }
}
