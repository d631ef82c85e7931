package com.drarezo.im.api.model;

/**
 * 面对面建群的结果
 */
public class PrivateCreateResult {
    private String group_id;
    private String code;

    public String getGroup_id() { return group_id; }
    public void setGroup_id(String group_id) { this.group_id = group_id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
