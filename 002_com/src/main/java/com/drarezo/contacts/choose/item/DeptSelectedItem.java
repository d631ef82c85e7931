package com.drarezo.contacts.choose.item;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.branoro.model.OrganizationDepart;

/**
 * A department; choosing it stands for all of its employees, so it counts as their number.
 */
public class DeptSelectedItem implements SelectedItem {
    public final String deptId;
    public final String name;
    public final int empCount;
    @Nullable
    public transient OrganizationDepart dept;

    public DeptSelectedItem(OrganizationDepart dept) {
        this.deptId = dept.getDeptId();
        this.name = dept.getName();
        this.empCount = dept.getEmpCount();
        this.dept = dept;
    }

    public static DeptSelectedItem compact(String deptId, String name) {
        OrganizationDepart dept = new OrganizationDepart();
        dept.setDeptId(deptId);
        dept.setDepartmentName(name);
        return new DeptSelectedItem(dept);
    }

    @Nullable
    public OrganizationDepart getDept() {
        return dept;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String uniqueKey() {
        return deptId;
    }

    @Override
    public Object avatarKey() {
        return deptId;
    }

    @Override
    public int count() {
        return empCount;
    }

    @Override
    public int getGroupType() {
        return GROUP_TYPE_DEPT;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeptSelectedItem && TextUtils.equals(deptId, ((DeptSelectedItem) o).deptId);
    }

    @Override
    public int hashCode() {
        return deptId == null ? 0 : deptId.hashCode();
    }
}
