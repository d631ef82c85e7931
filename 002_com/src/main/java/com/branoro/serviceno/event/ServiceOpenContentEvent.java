package com.branoro.serviceno.event;

import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMessageInfo;

/** A message card of a service number was clicked: open what it links to. */
public class ServiceOpenContentEvent {
    private final ServiceMessageInfo info;
    private final ServiceInfo serviceInfo;

    public ServiceOpenContentEvent(ServiceMessageInfo info, ServiceInfo serviceInfo) {
        this.info = info;
        this.serviceInfo = serviceInfo;
    }

    public ServiceMessageInfo getInfo() {
        return info;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }
}
