package com.drarezo.imfile.api.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次文件服务 HTTP 上传：地址与签名头
 */
public class HttpUploadRequest {
    private From from;
    private String url;
    private Map<String, String> header = new HashMap<>();

    private String filePath;
    private String fileKey;

    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileKey() { return fileKey; }
    public void setFileKey(String fileKey) { this.fileKey = fileKey; }

    public From getFrom() { return from; }
    public void setFrom(From from) { this.from = from; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Map<String, String> getHeader() { return header; }
    public void setHeader(Map<String, String> header) { this.header = header; }
}
