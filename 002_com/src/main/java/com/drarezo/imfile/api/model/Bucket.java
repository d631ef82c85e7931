package com.drarezo.imfile.api.model;

/**
 * 文件服务的存储桶：请求头里的 X-BID/X-BR，salt 参与签名
 */
public class Bucket {
    public String id;
    public String role;
    public String salt;

    public Bucket(String id, String role, String salt) {
        this.id = id;
        this.role = role;
        this.salt = salt;
    }

    public String getId() {
        return id;
    }
}
