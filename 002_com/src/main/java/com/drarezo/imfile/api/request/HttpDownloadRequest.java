package com.drarezo.imfile.api.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次文件服务 HTTP 下载：地址与签名头
 */
public class HttpDownloadRequest {
    private From from;
    private String url;
    private Map<String, String> header = new HashMap<>();

    private String fileKey;
    private String fileName;
    private boolean thum;

    public String getFileKey() { return fileKey; }
    public void setFileKey(String fileKey) { this.fileKey = fileKey; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public boolean isThum() { return thum; }
    public void setThum(boolean thum) { this.thum = thum; }

    public From getFrom() { return from; }
    public void setFrom(From from) { this.from = from; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Map<String, String> getHeader() { return header; }
    public void setHeader(Map<String, String> header) { this.header = header; }
}
