package com.branoro.serviceno.event;

import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServicePushInfo;

/** The stored messages of a service number changed; a new push comes with it when there is one. */
public class ServiceMessageChangeEvent {
    private ServicePushInfo pushInfo;
    private ServiceInfo serviceInfo;

    public ServiceMessageChangeEvent() {
    }

    public ServiceMessageChangeEvent(ServicePushInfo pushInfo, ServiceInfo serviceInfo) {
        this.pushInfo = pushInfo;
        this.serviceInfo = serviceInfo;
    }

    public ServicePushInfo getPushInfo() {
        return pushInfo;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }
}
