package com.branoro.model;

import com.j256.ormlite.field.DatabaseField;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of a member of the organization that the directory keeps and caches: who the member
 * is (uid, app key, employee id, department) and when the local copy was fetched and with which
 * request header (see OrgRequestHeaderBuilder).
 */
public class BaseOrganizationUser {

    /** The row of the local table: one per member and position. */
    @DatabaseField(generatedId = true, columnName = "_id")
    public long rowId;
    @DatabaseField(columnName = "uid", index = true)
    public String uid;
    @DatabaseField(columnName = "appkey")
    public String appkey;
    @DatabaseField(columnName = "id")
    public String empId;
    @DatabaseField
    public String cn;
    @DatabaseField
    public String name;
    @DatabaseField
    public String photo;
    @DatabaseField(columnName = "deptId", index = true)
    public String deptId;
    @DatabaseField
    public String departmentId;
    @DatabaseField(columnName = "codeDept")
    public String deptIdPath;
    @DatabaseField
    public String empstatus;
    @DatabaseField
    public String privateExtras;
    @DatabaseField
    public String lastQueryHeader;
    @DatabaseField
    public String modifytimestamp;
    @DatabaseField
    public long timestamp;
    @DatabaseField
    public boolean visible = true;
    @DatabaseField(columnName = "isLocalRoot")
    public boolean localRoot;
    public transient Map<String, Object> extras;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    /** The display name: the given name, else the common name. */
    public String getName() {
        return TextUtils.isEmpty(name) ? cn : name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDepartmentId() {
        return TextUtils.isEmpty(departmentId) ? deptId : departmentId;
    }

    public String getDeptIdPath() {
        return deptIdPath;
    }

    public String getDepartmentIdPath() {
        return deptIdPath;
    }

    public String getEmpstatus() {
        return empstatus;
    }

    public void setEmpstatus(String empstatus) {
        this.empstatus = empstatus;
    }

    /** Status "3" marks a member who has left. */
    public boolean isRemoved() {
        return "3".equals(empstatus);
    }

    public String getPrivateExtras() {
        return privateExtras;
    }

    public void setPrivateExtras(String privateExtras) {
        this.privateExtras = privateExtras;
    }

    public String getLastQueryHeader() {
        return lastQueryHeader;
    }

    public void setLastQueryHeader(String lastQueryHeader) {
        this.lastQueryHeader = lastQueryHeader;
    }

    public String getModifytimestamp() {
        return modifytimestamp;
    }

    public void setModifytimestamp(String modifytimestamp) {
        this.modifytimestamp = modifytimestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isLocalRoot() {
        return localRoot;
    }

    public void setLocalRoot(boolean localRoot) {
        this.localRoot = localRoot;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void putExtra(String key, Object value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /** A record the server sent (it has a uid) of a member who has not left. */
    public boolean isValidState() {
        return !TextUtils.isEmpty(uid) && !isRemoved();
    }

    /**
     * The local copy may be used without asking the server: it was fetched (has a modify time)
     * and was not marked stale (timestamp reset to 0 by a caller that wants more fields).
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(modifytimestamp) && timestamp != 0L;
    }
}
