package com.branoro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A department of the organization tree.
 */
public class OrganizationDepart implements OrganizationNode, Parcelable {

    public String deptId;
    public String parentId;
    public String deptIdPath;
    public String departmentName;
    public String displayName;
    /** "1" for a root department. */
    public String isRoot;
    public int empCount;
    public int hasSubs;
    public boolean visible = true;
    public boolean removed;
    public transient OrganizationDepart parent;

    public OrganizationDepart() {
    }

    @Override
    public String getId() {
        return deptId;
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
