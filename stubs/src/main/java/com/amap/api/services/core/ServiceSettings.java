// Stand-in for the AMap search SDK's ServiceSettings (com.amap.api.services.core), which no registry serves:
// holds the language that searches answer in.
package com.amap.api.services.core;

public class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private String language = "zh-CN";

    public static ServiceSettings getInstance() { return INSTANCE; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
}
