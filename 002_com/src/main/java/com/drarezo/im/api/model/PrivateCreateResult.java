package com.drarezo.im.api.model;

import java.util.List;

/**
 * 面对面建群的结果
 */
public class PrivateCreateResult {
    private String group_id;
    private String code;
    /** The users already waiting with the same code, and their app keys, index by index. */
    private List<String> account;
    private List<String> app_key;

    public String getGroup_id() { return group_id; }
    public void setGroup_id(String group_id) { this.group_id = group_id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public List<String> getAccount() { return account; }
    public List<String> getApp_key() { return app_key; }
}
