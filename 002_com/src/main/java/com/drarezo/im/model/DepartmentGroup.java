package com.drarezo.im.model;

/**
 * 部门群：一个部门对应的群
 */
public class DepartmentGroup {
    private String groupId;
    private String deptName;
    private String deptId;
    private int deptMemberCount;
    private boolean existGroup;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getDeptName() { return deptName; }
    public void setDeptName(String deptName) { this.deptName = deptName; }
    public String getDeptId() { return deptId; }
    public void setDeptId(String deptId) { this.deptId = deptId; }
    public int getDeptMemberCount() { return deptMemberCount; }
    public void setDeptMemberCount(int deptMemberCount) { this.deptMemberCount = deptMemberCount; }
    public boolean isExistGroup() { return existGroup; }
    public void setExistGroup(boolean existGroup) { this.existGroup = existGroup; }
}
