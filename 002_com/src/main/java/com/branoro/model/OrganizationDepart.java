package com.branoro.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A department of the organization tree.
 */
@DatabaseTable(tableName = "OrganizationDepartTable")
public class OrganizationDepart implements OrganizationNode, Parcelable {

    @DatabaseField(columnName = "id", id = true)
    public String deptId;
    @DatabaseField(columnName = "parentId", index = true)
    public String parentId;
    @DatabaseField(columnName = "code")
    public String deptIdPath;
    @DatabaseField(columnName = "name")
    public String departmentName;
    @DatabaseField
    public String displayName;
    /** "1" for a root department. */
    @DatabaseField
    public String isRoot;
    @DatabaseField
    public int empCount;
    @DatabaseField
    public int hasSubs;
    @DatabaseField
    public boolean visible = true;
    /** When the department's sub-departments and members were last fetched (0: never). */
    @DatabaseField
    public long deptQueryTime;
    @DatabaseField
    public long userQueryTime;
    public boolean removed;
    public transient OrganizationDepart parent;

    public OrganizationDepart() {
    }

    @Override
    public String getId() {
        return deptId;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getName() {
        return TextUtils.isEmpty(displayName) ? departmentName : displayName;
    }

    @Override
    public String getOrgId() {
        return deptIdPath;
    }

    @Override
    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptIdPath() {
        return deptIdPath;
    }

    public String getParentId() {
        return parentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIsRoot() {
        return isRoot;
    }

    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }

    public int getEmpCount() {
        return empCount;
    }

    public void setEmpCount(int empCount) {
        this.empCount = empCount;
    }

    public int getHasSubs() {
        return hasSubs;
    }

    public void setHasSubs(int hasSubs) {
        this.hasSubs = hasSubs;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isRemoved() {
        return removed;
    }

    public OrganizationDepart getParent() {
        return parent;
    }

    public void setParent(OrganizationDepart parent) {
        this.parent = parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{deptId, parentId, deptIdPath, departmentName, displayName, isRoot});
        dest.writeInt(empCount);
        dest.writeInt(hasSubs);
        dest.writeInt(visible ? 1 : 0);
        dest.writeInt(removed ? 1 : 0);
    }

    protected OrganizationDepart(Parcel in) {
        String[] s = in.createStringArray();
        deptId = s[0];
        parentId = s[1];
        deptIdPath = s[2];
        departmentName = s[3];
        displayName = s[4];
        isRoot = s[5];
        empCount = in.readInt();
        hasSubs = in.readInt();
        visible = in.readInt() == 1;
        removed = in.readInt() == 1;
    }

    public static final Creator<OrganizationDepart> CREATOR = new Creator<OrganizationDepart>() {
        @Override
        public OrganizationDepart createFromParcel(Parcel in) {
            return new OrganizationDepart(in);
        }

        @Override
        public OrganizationDepart[] newArray(int size) {
            return new OrganizationDepart[size];
        }
    };
}
