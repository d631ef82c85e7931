package com.drarezo.im.model;

/**
 * 部门群：一个部门对应的群
 */
public class DepartmentGroup {
    private String tid;
    private String name;
    private String deptId;
    private boolean created;

    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDeptId() { return deptId; }
    public void setDeptId(String deptId) { this.deptId = deptId; }
    public boolean isCreated() { return created; }
    public void setCreated(boolean created) { this.created = created; }
}
