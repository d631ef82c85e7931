package com.branoro.serviceno.event;

import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServicePushInfo;

/** A push was stored for a service number; the session list shows it under the service's name. */
public class ServiceSavePushEvent {
    private final ServicePushInfo pushInfo;
    private final ServiceInfo serviceInfo;
    private final String sid;
    private final String name;
    private final String icon;

    public ServiceSavePushEvent(ServicePushInfo pushInfo, ServiceInfo serviceInfo, String sid, String name, String icon) {
        this.pushInfo = pushInfo;
        this.serviceInfo = serviceInfo;
        this.sid = sid;
        this.name = name;
        this.icon = icon;
    }

    public ServicePushInfo getPushInfo() {
        return pushInfo;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
