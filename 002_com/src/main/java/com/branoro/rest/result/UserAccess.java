package com.branoro.rest.result;

/**
 * One rule of what the user may see of the directory: a code such as CONTACT_USER_INCLUDE,
 * CONTACT_USER_HIDE or CONTACT_DEPART_HIDE, with the user id (value) or department path it names.
 */
public class UserAccess {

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
}
